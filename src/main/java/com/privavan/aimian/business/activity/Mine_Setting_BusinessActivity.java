package com.privavan.aimian.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * 商家设置: the seller's settings, opened from the seller profile tab with the account as
 * "userinfo". Its entry opens the seller's nickname screen.
 */
public class Mine_Setting_BusinessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    private UserInfoBean userinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);

        userinfo = (UserInfoBean) getIntent().getSerializableExtra("userinfo");
        initView();
    }

    private void initView() {
        // The seller's current name beside the entry; empty when no account came with the intent.
        if (userinfo != null && userinfo.getNName() != null) {
            tvNickname.setText(userinfo.getNName());
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_setting_business;
    }

    @OnClick({R.id.ll_nickname})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_nickname://昵称
                startActivity(new Intent(this, Mine_NickNameActivity.class));
                break;
        }
    }
}
