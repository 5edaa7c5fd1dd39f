/*
 * Shows a screen built from the layout returned by intiLayout, with no handlers of its own.
 * onCreate binds views, adds the activity to AppActivityManag's list if it is not already there,
 * and makes the status bar transparent with light mode. It then runs initView and initData, both
 * of which are empty.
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

public class Mine_Setting_LanguageActivity  extends BaseActivity implements View.OnClickListener{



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

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_setting_language;
    }

    private void initView() {
    }

    private void initData() {
    }

    /**
     * The annotation lists no view ids, so no click is routed here and the switch has no cases.
     */
    @OnClick({})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
