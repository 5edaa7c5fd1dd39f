/*
 * Shows the message settings screen. onCreate binds views, adds this instance to
 * AppActivityManag's shared list once, and gives the status bar a transparent, light style. It
 * then calls initView and initData in that order, and intiLayout names the screen's layout
 * resource.
 */
package com.privavan.aimian.user.activity.mine;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class Mine_Message_SettingActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The contains check keeps the same instance from being added twice to the shared list.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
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
        return R.layout.activity_mine_message_setting;
    }

}
