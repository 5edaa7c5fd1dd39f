/*
 * Shows the privacy settings screen. Its one action is the blacklist row, which opens
 * Mine_Privacy_Setting_BlacklistActivity. onCreate binds views, registers this instance once with
 * AppActivityManag, gives the status bar a transparent, light style, and calls initView and then
 * initData.
 */
package com.privavan.aimian.user.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class Mine_Privacy_SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_blacklist)
    TextView tvBlacklist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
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
        return R.layout.activity_mine_privacy_setting;
    }

    @OnClick({R.id.tv_blacklist})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_blacklist:
                // Starts the blacklist screen without finishing this one, so pressing back returns
                // here.
                startActivity(new Intent(this, Mine_Privacy_Setting_BlacklistActivity.class));
                break;
        }
    }
}
