/*
 * Assigns six views of the BusinessHomeActivity layout to its fields and routes clicks on tv_gz to
 * target.onClick through a debouncing listener. tv_gz has no field in the activity and is kept
 * here only so unbind can detach its listener. unbind nulls the six fields and removes the
 * listener, and a second call throws.
 */
package com.privavan.aimian.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privavan.aimian.R;
import com.liaoinstan.springview.widget.SpringView;
import com.mingle.widget.LoadingView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BusinessHomeActivity_ViewBinding implements Unbinder {
  private BusinessHomeActivity target;

  /**
   * This is the only reference to tv_gz, held so unbind can clear its listener.
   */
  private View view2131231255;

  @UiThread
  public BusinessHomeActivity_ViewBinding(BusinessHomeActivity target) {
    // Searches from the window's decor view, which requires the activity's layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessHomeActivity_ViewBinding(final BusinessHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view isn't the expected type, naming the
    // field in the error.
    target.imgShopBg = Utils.findRequiredViewAsType(source, R.id.img_shop_bg, "field 'imgShopBg'", ImageView.class);
    target.imgUserPic = Utils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'imgUserPic'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingView.class);
    // The description names only the method, since tv_gz is bound to onClick but not to any field.
    view = Utils.findRequiredView(source, R.id.tv_gz, "method 'onClick'");
    view2131231255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessHomeActivity target = this.target;
    // Guards against a repeated unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgShopBg = null;
    target.imgUserPic = null;
    target.recyclerView = null;
    target.tvShopname = null;
    target.springview = null;
    target.loading = null;

    // Detaching the listener drops its reference to target, so the cleared activity can't still be
    // invoked by a click.
    view2131231255.setOnClickListener(null);
    view2131231255 = null;
  }
}
