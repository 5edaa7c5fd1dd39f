/*
 * Connects Mine_Watermark_SettingActivity to its layout. The constructor looks up four required
 * views by id and stores them in the activity's fields. It also routes clicks on tv_submit through
 * a DebouncingOnClickListener to the activity's onClick. unbind reverses this by clearing those
 * fields and the click listener.
 */
package com.privavan.aimian.user.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privavan.aimian.R;
import com.mingle.widget.LoadingView;
import com.suke.widget.SwitchButton;

public class Mine_Watermark_SettingActivity_ViewBinding implements Unbinder {
  private Mine_Watermark_SettingActivity target;

  private View tvSubmit;

  @UiThread
  public Mine_Watermark_SettingActivity_ViewBinding(Mine_Watermark_SettingActivity target) {
    // With no explicit source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Mine_Watermark_SettingActivity_ViewBinding(final Mine_Watermark_SettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadView'", LoadingView.class);
    target.llShuiyin = Utils.findRequiredViewAsType(source, R.id.ll_shuiyin, "field 'llShuiyin'", LinearLayout.class);
    target.switchMain = Utils.findRequiredViewAsType(source, R.id.switch_main, "field 'switchMain'", SwitchButton.class);
    target.etSy1 = Utils.findRequiredViewAsType(source, R.id.et_sy1, "field 'etSy1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    // The submit view is kept so unbind can detach its listener later.
    tvSubmit = view;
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
    Mine_Watermark_SettingActivity target = this.target;
    // Clearing target on the first unbind makes any second call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadView = null;
    target.llShuiyin = null;
    target.switchMain = null;
    target.etSy1 = null;

    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
  }
}
