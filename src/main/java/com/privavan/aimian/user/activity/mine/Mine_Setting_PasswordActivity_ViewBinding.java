/*
 * Connects Mine_Setting_PasswordActivity to its views. The constructor finds the three password
 * EditTexts by id and stores them in the activity's fields. It also gives tv_submit a debouncing
 * listener that forwards taps to the activity's onClick. unbind reverses this and may run only
 * once.
 */
package com.privavan.aimian.user.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privavan.aimian.R;

public class Mine_Setting_PasswordActivity_ViewBinding implements Unbinder {
  private Mine_Setting_PasswordActivity target;

  private View view2131231313;

  @UiThread
  public Mine_Setting_PasswordActivity_ViewBinding(Mine_Setting_PasswordActivity target) {
    // The one-argument form binds against the window's decor view, so the layout must already be
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Mine_Setting_PasswordActivity_ViewBinding(final Mine_Setting_PasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.etYuanpass = Utils.findRequiredViewAsType(source, R.id.et_yuanpass, "field 'etYuanpass'", EditText.class);
    target.etNewpass = Utils.findRequiredViewAsType(source, R.id.et_newpass, "field 'etNewpass'", EditText.class);
    target.etNewpassTwo = Utils.findRequiredViewAsType(source, R.id.et_newpass_two, "field 'etNewpassTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view2131231313 = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap reaches onClick once.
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
    Mine_Setting_PasswordActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etYuanpass = null;
    target.etNewpass = null;
    target.etNewpassTwo = null;

    // The listener is removed so the view no longer refers to the activity.
    view2131231313.setOnClickListener(null);
    view2131231313 = null;
  }
}
