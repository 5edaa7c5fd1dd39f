/*
 * Binds the views of the DT_DetailActivity layout onto that activity's fields and wires three of
 * them to its click handler. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it to the target. The submit, comment-count and like-count views also
 * get debounced listeners that all call target.onClick. unbind() must be called only once: it
 * clears every field and listener it set and then forgets the target.
 */
package com.privavan.aimian.user.activity.dt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privavan.aimian.R;
import com.lzy.ninegrid.NineGridView;
import com.mingle.widget.LoadingView;
import com.sflin.csstextview.CSSTextView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DT_DetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); a null value marks the binding as already released
   * and is what the guard in unbind() checks.
   */
  private DT_DetailActivity target;

  /**
   * The three clickable views are kept here as well as on the target, because unbind() nulls the
   * target's fields before it detaches the listeners.
   */
  private View tvSubmitView;
  private View tvPlNumView;
  private View tvDzNumView;

  @UiThread
  public DT_DetailActivity_ViewBinding(DT_DetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise each required lookup fails and ButterKnife throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DT_DetailActivity_ViewBinding(final DT_DetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivFoodback = Utils.findRequiredViewAsType(source, R.id.iv_foodback, "field 'ivFoodback'", ImageView.class);
    target.tvfoodtitle = Utils.findRequiredViewAsType(source, R.id.tvfoodtitle, "field 'tvfoodtitle'", TextView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // raw view is needed to attach a listener; the description string names both the field and the
    // method so a lookup failure reports both.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener drops a second click that arrives before ButterKnife re-enables
    // clicks on the next main-thread pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one handler, so target.onClick must branch on p0's
        // id.
        target.onClick(p0);
      }
    });
    target.imgUserPic = Utils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'imgUserPic'", ImageView.class);
    target.flowlayoutTag = Utils.findRequiredViewAsType(source, R.id.flowlayout_tag, "field 'flowlayoutTag'", TagFlowLayout.class);
    target.cssTextView = Utils.findRequiredViewAsType(source, R.id.css_text_view, "field 'cssTextView'", CSSTextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLlNum = Utils.findRequiredViewAsType(source, R.id.tv_ll_num, "field 'tvLlNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pl_num, "field 'tvPlNum' and method 'onClick'");
    target.tvPlNum = Utils.castView(view, R.id.tv_pl_num, "field 'tvPlNum'", TextView.class);
    tvPlNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dz_num, "field 'tvDzNum' and method 'onClick'");
    target.tvDzNum = Utils.castView(view, R.id.tv_dz_num, "field 'tvDzNum'", TextView.class);
    tvDzNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShopMoney = Utils.findRequiredViewAsType(source, R.id.tv_shop_money, "field 'tvShopMoney'", TextView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.mainImgUserPic = Utils.findRequiredViewAsType(source, R.id.main_img_user_pic, "field 'mainImgUserPic'", ImageView.class);
    target.imgTxk = Utils.findRequiredViewAsType(source, R.id.img_txk, "field 'imgTxk'", ImageView.class);
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DT_DetailActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its view tree after teardown; any field
    // read after this point is null.
    target.ivFoodback = null;
    target.tvfoodtitle = null;
    target.tvSubmit = null;
    target.imgUserPic = null;
    target.flowlayoutTag = null;
    target.cssTextView = null;
    target.tvMore = null;
    target.nineGrid = null;
    target.banner = null;
    target.recyclerView = null;
    target.tvNickname = null;
    target.tvTime = null;
    target.tvLlNum = null;
    target.tvPlNum = null;
    target.tvDzNum = null;
    target.tvShopMoney = null;
    target.loadView = null;
    target.mainImgUserPic = null;
    target.imgTxk = null;
    target.rlPic = null;
    target.imgBackground = null;

    // The anonymous listeners capture the activity, so they are cleared to stop the views from
    // keeping it reachable.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvPlNumView.setOnClickListener(null);
    tvPlNumView = null;
    tvDzNumView.setOnClickListener(null);
    tvDzNumView = null;
  }
}
