/*
 * Shows the account-and-security screen for the signed-in user. Creation binds the views,
 * registers the activity once in AppActivityManag's shared list and makes the status bar
 * transparent with dark text. It then draws a bundled picture as a round avatar and shows the UID
 * read from the JSON stored under the Hawk key "usermark". Taps on the nickname, phone, password
 * and background rows open those setting screens. The phone and background screens also receive
 * the parsed UserInfoBean as the "userinfo" extra, and the other rows only show a warning dialog.
 */
package com.privavan.aimian.user.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 文件的描述：账号与安全
 ***/

public class Mine_AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parsed from Hawk in initData and parsed again on each background tap, so the phone screen
     * gets whichever copy was read last: the one from creation or from the latest background tap.
     */
    private UserInfoBean userInfoBean;

    @BindView(R.id.ll_background)
    LinearLayout llBackground;
    @BindView(R.id.ll_identity)
    LinearLayout llIdentity;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_size)
    LinearLayout llSize;
    @BindView(R.id.ll_user_pic)
    LinearLayout llUserPic;
    @BindView(R.id.img_user_pic)
    ImageView imgUserPic;
    @BindView(R.id.tv_uid)
    TextView tvUid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView and initData, since both use the bound views.
        ButterKnife.bind(this);
        // The contains check keeps a recreated or re-entered instance from being added to the
        // shared activity list twice.
        if (!AppActivityManag.activityList.contains(this))
            AppActivityManag.addActivity(this);
        StatusBarUtil.setTransparentForImageView(this, null);//设置沉浸式
        StatusBarUtil.setLightMode(this);//修改状态栏字体颜色

        initView();
        initData();
    }

    private void initView() {

        // The avatar comes from a bundled drawable, not from the user's stored data.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(R.drawable.testbg_one);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(android.R.drawable.stat_notify_error);
        // The second apply adds the circle crop to the placeholder option set by the first, so the
        // placeholder and the round crop both take effect.
        requestBuilder.apply(requestOptions).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgUserPic);

    }

    private void initData() {
        // The "usermark" entry holds the user as a JSON string; the "" default is used when
        // nothing is stored under that key.
        userInfoBean = new Gson().fromJson(Hawk.get("usermark", ""), UserInfoBean.class);
        tvUid.setText(userInfoBean.getUID());
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_account_security;
    }

    /**
     * All seven rows are bound to this one handler, which tells them apart by view id.
     */
    @OnClick({R.id.ll_nickname, R.id.ll_phone, R.id.ll_password, R.id.ll_identity, R.id.ll_background, R.id.ll_user_pic
            , R.id.ll_size})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_nickname:
                startActivity(new Intent(Mine_AccountSecurityActivity.this, Mine_Setting_NickNameActivity.class));
                break;
            case R.id.ll_phone:
                // putExtra with an object only compiles for Serializable or Parcelable types, so
                // UserInfoBean has to stay one of those.
                startActivity(new Intent(Mine_AccountSecurityActivity.this, Mine_Setting_PhoneActivity.class).putExtra("userinfo", userInfoBean));
                break;

            case R.id.ll_password:
                startActivity(new Intent(Mine_AccountSecurityActivity.this, Mine_Setting_PasswordActivity.class));
                break;
            case R.id.ll_identity:
                // The identity, user-picture and size rows only show a warning dialog and open
                // nothing.
                new PromptDialog(this).showWarn("正在开发中Orz...");
                break;
            case R.id.ll_background:
                initData();   // the account as stored now, so the background screen keeps later changes
               startActivity(new Intent(Mine_AccountSecurityActivity.this, Mine_Mine_User_BackgroundActivity.class).putExtra("userinfo", userInfoBean));
                break;
            case R.id.ll_user_pic:
                new PromptDialog(this).showWarn("正在开发中Orz...");
                break;
            case R.id.ll_size:
                new PromptDialog(this).showWarn("正在开发中Orz...");
                break;
        }
    }
}
