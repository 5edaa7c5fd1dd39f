/*
 * Hosts the identity settings screen. onCreate binds views, registers this instance once with
 * AppActivityManag, makes the status bar transparent with light mode, and calls initView and then
 * initData. intiLayout returns the screen's layout resource.
 */
package com.privavan.aimian.user.activity.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class Mine_Setting_IdentityActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The contains check keeps the same instance from being listed twice in the shared
        // activity list.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        // A null second argument means no view is pushed below the transparent status bar.
        StatusBarUtil.setTransparentForImageView(this,null);
        StatusBarUtil.setLightMode(this);
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {

    }


    @Override
    public int intiLayout() {
        return R.layout.activity_mine_setting_identity;
    }
    @OnClick({})
    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }
}
