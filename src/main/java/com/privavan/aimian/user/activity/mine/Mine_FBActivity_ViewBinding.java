/*
 * Links the views of the Mine_FBActivity layout to that activity's fields, and routes clicks on
 * the tv_gz view to the activity's onClick. The constructor looks up each view under a root view
 * and stores it in the target's field. It also keeps the one clicked view so that its listener can
 * be removed later. unbind reverses this by nulling the fields and detaching that listener. It may
 * be called only once per instance.
 */
package com.privavan.aimian.user.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privavan.aimian.R;
import com.liaoinstan.springview.widget.SpringView;
import com.mingle.widget.LoadingView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Holds the activity until unbind, which nulls it to mark the bindings as cleared.
 */
public class Mine_FBActivity_ViewBinding implements Unbinder {
  private Mine_FBActivity target;

  private View tvGzView;

  @UiThread
  public Mine_FBActivity_ViewBinding(Mine_FBActivity target) {
    // Uses the window's decor view as the root, so the lookups reach every view the activity has
    // set as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Mine_FBActivity_ViewBinding(final Mine_FBActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the given field description if the id is missing
    // under source or the view is not of the requested class.
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.imgUserPic = Utils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'imgUserPic'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvGxqm = Utils.findRequiredViewAsType(source, R.id.tv_gxqm, "field 'tvGxqm'", TextView.class);
    target.tvGzNum = Utils.findRequiredViewAsType(source, R.id.tv_gz_num, "field 'tvGzNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvFbNum = Utils.findRequiredViewAsType(source, R.id.tv_fb_num, "field 'tvFbNum'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    // tv_gz is looked up first as a plain View because it needs both a field assignment and a
    // click listener; castView then checks its type for the field.
    View view = Utils.findRequiredView(source, R.id.tv_gz, "field 'tvGz' and method 'onClick'");
    target.tvGz = Utils.castView(view, R.id.tv_gz, "field 'tvGz'", TextView.class);
    // Kept in this object because unbind must clear the listener after target has already been
    // dropped.
    tvGzView = view;
    // The debouncing listener ignores a further click that arrives before the main thread has
    // handled the previous one, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainImgUserPic = Utils.findRequiredViewAsType(source, R.id.main_img_user_pic, "field 'mainImgUserPic'", ImageView.class);
    target.imgTxk = Utils.findRequiredViewAsType(source, R.id.img_txk, "field 'imgTxk'", ImageView.class);
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Mine_FBActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadView = null;
    target.springview = null;
    target.recyclerView = null;
    target.imgUserPic = null;
    target.tvNickname = null;
    target.tvGxqm = null;
    target.tvGzNum = null;
    target.tvFansNum = null;
    target.tvFbNum = null;
    target.llBg = null;
    target.tvGz = null;
    target.mainImgUserPic = null;
    target.imgTxk = null;
    target.rlPic = null;

    // Detaching the listener removes the view's reference to the anonymous class, which in turn
    // refers to the activity.
    tvGzView.setOnClickListener(null);
    tvGzView = null;
  }
}
