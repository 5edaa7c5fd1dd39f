/*
 * Displays the activity_mine_bigdata layout with no data loaded. onCreate binds views, adds the
 * activity to AppActivityManag's shared list once, and sets a transparent, light-mode status bar.
 * It then calls the empty initView and initData hooks.
 */
package com.privavan.aimian.business.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class Mine_BigDataActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The contains check keeps repeated onCreate calls from adding the activity twice.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }

        StatusBarUtil.setTransparentForImageView(this, null);//设置透明状态栏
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
        return R.layout.activity_mine_bigdata;
    }


    @OnClick({})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

}
