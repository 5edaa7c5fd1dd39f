/*
 * Connects ShopEditActivity's fields to views in a layout and routes taps to its onClick. The
 * constructor looks up each required view by id and casts it to the field's type. It sets
 * debounced click listeners on the two time text views and the submit view, and keeps those three
 * views so unbind can detach them. unbind clears the target, nulls every bound field and removes
 * the listeners; a second call throws IllegalStateException.
 */
package com.privavan.aimian.business.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privavan.aimian.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ShopEditActivity_ViewBinding implements Unbinder {
  private ShopEditActivity target;

  private View tvVipuserTimeStartView;
  private View tvUserTimeStartView;
  private View tvSubmitView;

  @UiThread
  public ShopEditActivity_ViewBinding(ShopEditActivity target) {
    // The activity window's decor view is used as the root, so the ids are searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopEditActivity_ViewBinding(final ShopEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.flowlayoutTag = Utils.findRequiredViewAsType(source, R.id.flowlayout_tag, "field 'flowlayoutTag'", TagFlowLayout.class);
    target.flowlayoutStyle = Utils.findRequiredViewAsType(source, R.id.flowlayout_style, "field 'flowlayoutStyle'", TagFlowLayout.class);
    target.flowlayoutMoney = Utils.findRequiredViewAsType(source, R.id.flowlayout_money, "field 'flowlayoutMoney'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.llMoneyMain = Utils.findRequiredViewAsType(source, R.id.ll_money_main, "field 'llMoneyMain'", LinearLayout.class);
    target.etAllMoney = Utils.findRequiredViewAsType(source, R.id.et_all_money, "field 'etAllMoney'", EditText.class);
    View view;
    // The view is kept in a local so it can be cast into the field and also given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_vipuser_time_start, "field 'tvVipuserTimeStart' and method 'onClick'");
    target.tvVipuserTimeStart = Utils.castView(view, R.id.tv_vipuser_time_start, "field 'tvVipuserTimeStart'", TextView.class);
    // This view is kept in a field so unbind can later remove its listener.
    tvVipuserTimeStartView = view;
    // DebouncingOnClickListener ignores further taps that arrive in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_time_start, "field 'tvUserTimeStart' and method 'onClick'");
    target.tvUserTimeStart = Utils.castView(view, R.id.tv_user_time_start, "field 'tvUserTimeStart'", TextView.class);
    tvUserTimeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSize = Utils.findRequiredViewAsType(source, R.id.et_size, "field 'etSize'", EditText.class);
    target.etColor = Utils.findRequiredViewAsType(source, R.id.et_color, "field 'etColor'", EditText.class);
    target.etShopname = Utils.findRequiredViewAsType(source, R.id.et_shopname, "field 'etShopname'", EditText.class);
    target.etDj = Utils.findRequiredViewAsType(source, R.id.et_dj, "field 'etDj'", EditText.class);
    target.etWk = Utils.findRequiredViewAsType(source, R.id.et_wk, "field 'etWk'", EditText.class);
    // Submit has no field on the activity; it is looked up only to receive the click binding.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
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
    ShopEditActivity target = this.target;
    // Reading and nulling target first means a second unbind fails here, before it can touch the
    // already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayoutTag = null;
    target.flowlayoutStyle = null;
    target.flowlayoutMoney = null;
    target.recyclerView = null;
    target.llMoneyMain = null;
    target.etAllMoney = null;
    target.tvVipuserTimeStart = null;
    target.tvUserTimeStart = null;
    target.etSize = null;
    target.etColor = null;
    target.etShopname = null;
    target.etDj = null;
    target.etWk = null;

    // Detaching the listeners drops the anonymous callbacks that hold the activity.
    tvVipuserTimeStartView.setOnClickListener(null);
    tvVipuserTimeStartView = null;
    tvUserTimeStartView.setOnClickListener(null);
    tvUserTimeStartView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
