/*
 * Shows the stored account balance. On creation the activity binds its views, adds itself to
 * AppActivityManag's shared list if it is not already there, and sets a transparent status bar
 * with light mode. It then fills tvMoney from the Money field of the JSON stored under the Hawk
 * key usermark.
 */
package com.privavan.aimian.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

public class Mine_Amount_ManagementActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_money)
    TextView tvMoney;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The contains check keeps this activity from being added to the shared list more than
        // once.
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
        // The stored usermark value is turned into text and parsed as JSON, so a stored
        // {"Money":"12.5"} shows as ￥12.5.
        tvMoney.setText("￥"+ JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Money"));
    }
    @Override
    public int intiLayout() {
        return R.layout.activity_amount_management;
    }


    @OnClick({})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


}
