/*
 * Binds the level screen's views to fields on a Mine_LevelActivity and connects one click handler,
 * then undoes both in unbind. The two-argument constructor looks up each view by id under a root
 * view. ButterKnife's Utils throws if a required view is missing or has the wrong type. The
 * img_know view is also kept in this object's own field, so unbind can still detach its listener
 * after the target's fields are nulled. unbind may run only once, because the first call clears
 * target and a second call then throws.
 */
package com.privavan.aimian.user.activity.mine;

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
import com.privavan.aimian.myutil.ProgressView;

public class Mine_LevelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is how unbind detects a repeated call.
   */
  private Mine_LevelActivity target;

  private View imgKnowView;

  @UiThread
  public Mine_LevelActivity_ViewBinding(Mine_LevelActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Mine_LevelActivity_ViewBinding(final Mine_LevelActivity target, View source) {
    this.target = target;

    View view;
    target.imgUserPic = Utils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'imgUserPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_know, "field 'imgKnow' and method 'onClick'");
    target.imgKnow = Utils.castView(view, R.id.img_know, "field 'imgKnow'", ImageView.class);
    imgKnowView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to the activity's
    // onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLevelJy = Utils.findRequiredViewAsType(source, R.id.tv_level_jy, "field 'tvLevelJy'", TextView.class);
    target.pv = Utils.findRequiredViewAsType(source, R.id.pv, "field 'pv'", ProgressView.class);
    target.imgTxk = Utils.findRequiredViewAsType(source, R.id.img_txk, "field 'imgTxk'", ImageView.class);
    target.mainImgUserPic = Utils.findRequiredViewAsType(source, R.id.main_img_user_pic, "field 'mainImgUserPic'", ImageView.class);
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Mine_LevelActivity target = this.target;
    // Checking and nulling target first makes a second unbind fail fast instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserPic = null;
    target.imgKnow = null;
    target.tvLevel = null;
    target.tvLevelJy = null;
    target.pv = null;
    target.imgTxk = null;
    target.mainImgUserPic = null;
    target.rlPic = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it
    // captured through the final target parameter.
    imgKnowView.setOnClickListener(null);
    imgKnowView = null;
  }
}
