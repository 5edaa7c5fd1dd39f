/*
 * Shows the about screen. initView reads the app's version name through APKVersionCodeUtils and
 * displays it after a "V" prefix. onCreate first binds views, registers this instance once with
 * AppActivityManag and styles the status bar, and only then calls initView, so tvVersion is
 * already bound when it is set.
 */
package com.privavan.aimian.user.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.APKVersionCodeUtils;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class Mine_Setting_AboutmeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Guards against adding the same instance twice to the shared activity list.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        String vername = APKVersionCodeUtils.getVerName(this);
        // String concatenation turns a null version name into the text "Vnull" instead of
        // throwing.
        tvVersion.setText("V" + vername);

    }

    private void initData() {

    }


    @Override
    public int intiLayout() {
        return R.layout.activity_mine_setting_aboutme;
    }

    @OnClick({})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
