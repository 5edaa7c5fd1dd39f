/*
 * Connects ShopDetailActivity's annotated fields to the views of its layout and sends clicks on
 * the share, add-to-cart, buy and follow views to the activity's onClick. The constructor fills
 * every field and installs the listeners; unbind clears the fields, detaches the listeners and can
 * run only once.
 */
package com.privavan.aimian.user.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privavan.aimian.R;
import com.mingle.widget.LoadingView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Each clickable view is also kept in its own field so unbind can remove the listener even after
 * the activity field is nulled.
 */
public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  private View ivShareView;
  private View tvAddshopcartView;
  private View tvBugView;
  private View tvGzView;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, if the
    // id is missing or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.imgzhutu = Utils.findRequiredViewAsType(source, R.id.img_shopzhutu, "field 'imgzhutu'", ImageView.class);
    // Views that take a click are found first, then cast, so the error message can name both the
    // field and the onClick method.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addshopcart, "field 'tvAddshopcart' and method 'onClick'");
    target.tvAddshopcart = Utils.castView(view, R.id.tv_addshopcart, "field 'tvAddshopcart'", TextView.class);
    tvAddshopcartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goPay = Utils.findRequiredViewAsType(source, R.id.go_pay, "field 'goPay'", TextView.class);
    target.tvAddtime = Utils.findRequiredViewAsType(source, R.id.tv_addtime, "field 'tvAddtime'", TextView.class);
    target.tvWk = Utils.findRequiredViewAsType(source, R.id.tv_wk, "field 'tvWk'", TextView.class);
    target.llWk = Utils.findRequiredViewAsType(source, R.id.ll_wk, "field 'llWk'", LinearLayout.class);
    target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
    target.imgShopHeadimg = Utils.findRequiredViewAsType(source, R.id.img_shop_headimg, "field 'imgShopHeadimg'", ImageView.class);
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bug, "field 'tvBug' and method 'onClick'");
    target.tvBug = Utils.castView(view, R.id.tv_bug, "field 'tvBug'", TextView.class);
    tvBugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gz, "field 'tvGz' and method 'onClick'");
    target.tvGz = Utils.castView(view, R.id.tv_gz, "field 'tvGz'", TextView.class);
    tvGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second unbind throws instead of failing silently, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Null fields make activity code that runs later, such as network callbacks, see null views.
    target.recyclerView = null;
    target.imgzhutu = null;
    target.ivShare = null;
    target.tvAddshopcart = null;
    target.goPay = null;
    target.tvAddtime = null;
    target.tvWk = null;
    target.llWk = null;
    target.tvShopname = null;
    target.imgShopHeadimg = null;
    target.tvBusinessName = null;
    target.tvBug = null;
    target.tvGz = null;
    target.loading = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // activity through their listeners.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvAddshopcartView.setOnClickListener(null);
    tvAddshopcartView = null;
    tvBugView.setOnClickListener(null);
    tvBugView = null;
    tvGzView.setOnClickListener(null);
    tvGzView = null;
  }
}
