/*
 * Shows the add-address form from activity_address_add, registers the activity with
 * AppActivityManag once and gives it a light, transparent status bar. The back text is the only
 * handled click, and it simply finishes the screen; nothing in this class reads the form fields.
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

/***
 * 文件的描述：新增收货地址 (opened from the address list's submit button)
 */
public class Mine_Address_AddActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate works because BaseActivity sets the layout there.
        ButterKnife.bind(this);
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_address_add;
    }

    @OnClick({R.id.tv_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
