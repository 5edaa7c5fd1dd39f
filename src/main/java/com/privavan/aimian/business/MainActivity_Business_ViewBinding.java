/*
 * Connects MainActivity_Business's annotated view fields to the views of its layout and clears
 * them again. ButterKnife.bind(activity) finds this class by name and calls the two-argument
 * constructor with the window's decor view. That constructor assigns each field directly, so those
 * fields must stay non-private. unbind nulls them all and can succeed only once per binding.
 */
package com.privavan.aimian.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privavan.aimian.R;

public class MainActivity_Business_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: unbind sets it to null, and a later unbind call sees null and
   * throws IllegalStateException.
   */
  private MainActivity_Business target;

  @UiThread
  public MainActivity_Business_ViewBinding(MainActivity_Business target) {
    // Uses the decor view as the search root, so a view anywhere in the window's hierarchy, not
    // just in the content layout, can match these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_Business_ViewBinding(MainActivity_Business target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its id is absent from source
    // or the view is not of the given class, so a layout lacking any of these sixteen ids fails at
    // bind time rather than later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fl_vp, "field 'viewPager'", ViewPager.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    target.ll_four = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'll_four'", LinearLayout.class);
    target.ll_five = Utils.findRequiredViewAsType(source, R.id.ll_five, "field 'll_five'", LinearLayout.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iv_four'", ImageView.class);
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity_Business target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the views, so the views cannot be
    // reached through it after unbinding.
    target.viewPager = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.ll_one = null;
    target.ll_two = null;
    target.ll_three = null;
    target.ll_four = null;
    target.ll_five = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.iv_four = null;
    target.iv_five = null;
  }
}
