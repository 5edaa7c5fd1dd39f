/*
 * Connects WebViewEveryOneActivity's llWeb and tvKnow fields to the views with ids ll_web and
 * tv_know, and routes clicks on tv_know to target.onClick through a debouncing listener. unbind
 * clears those fields and detaches the listener. It can succeed only once.
 */
package com.privavan.aimian.publicactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privavan.aimian.R;

public class WebViewEveryOneActivity_ViewBinding implements Unbinder {
  private WebViewEveryOneActivity target;

  /**
   * Holds the tv_know view so that unbind can remove its click listener.
   */
  private View view2131231261;

  @UiThread
  public WebViewEveryOneActivity_ViewBinding(WebViewEveryOneActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewEveryOneActivity_ViewBinding(final WebViewEveryOneActivity target, View source) {
    this.target = target;

    View view;
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    // Throws if the id is absent. The description string is used in that error message.
    view = Utils.findRequiredView(source, R.id.tv_know, "field 'tvKnow' and method 'onClick'");
    target.tvKnow = Utils.castView(view, R.id.tv_know, "field 'tvKnow'", ImageView.class);
    view2131231261 = view;
    // The debouncing listener filters rapid repeated clicks before calling onClick.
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
    WebViewEveryOneActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWeb = null;
    target.tvKnow = null;

    view2131231261.setOnClickListener(null);
    view2131231261 = null;
  }
}
