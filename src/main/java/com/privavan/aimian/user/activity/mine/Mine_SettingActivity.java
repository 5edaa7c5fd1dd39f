/*
 * Runs the main settings screen. onCreate binds the rows and an effects switch, registers this
 * instance once with AppActivityManag, styles the status bar, and calls initView. initView
 * restores the switch from the Hawk key "texiao", where "1" means on and any other value means
 * off, and then attaches its listener. Flipping the switch stores "1" or "0", calls
 * AppActivityManag.finishActivity and starts MainActivity. onClick opens a sub-screen for most
 * rows and shows a warning for address management. For logout it asks for confirmation, then
 * clears all Hawk data and restarts MainActivity the same way.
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
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.suke.widget.SwitchButton;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class Mine_SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_account_security)
    TextView tvAccountSecurity;
    @BindView(R.id.tv_aboutme)
    TextView tvAboutme;
    @BindView(R.id.tv_message_setting)
    TextView tvMessageSetting;
    @BindView(R.id.tv_more_language)
    TextView tvMoreLanguage;
    @BindView(R.id.tv_addressmanage)
    TextView tvAddressmanage;
    @BindView(R.id.tv_privacy_setting)
    TextView tvPrivacySetting;
    @BindView(R.id.switch_special)
    SwitchButton switchSpecial;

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
        // Defaults to "0" when the key is absent, so a fresh install shows the switch off.
        if (Hawk.get("texiao", "0").equals("1")) {
            switchSpecial.setChecked(true);
        } else {
            switchSpecial.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not itself trigger the restart.
        switchSpecial.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // The new value is written before the restart, so it is already in Hawk when
                    // MainActivity starts.
                    Hawk.put("texiao", "1");
                    AppActivityManag.finishActivity();
                    startActivity(new Intent(Mine_SettingActivity.this, MainActivity.class));

                } else {

                    Hawk.put("texiao", "0");
                    AppActivityManag.finishActivity();
                    startActivity(new Intent(Mine_SettingActivity.this, MainActivity.class));


                }

            }
        });
    }

    private void initData() {

    }


    @Override
    public int intiLayout() {
        return R.layout.activity_mine_setting;
    }

    /**
     * tv_logout has no bound field but is still routed here by this list of ids.
     */
    @OnClick({R.id.tv_account_security, R.id.tv_aboutme, R.id.tv_message_setting, R.id.tv_more_language, R.id.tv_addressmanage
            , R.id.tv_logout, R.id.tv_privacy_setting})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_account_security://账号与安全
                startActivity(new Intent(this, Mine_AccountSecurityActivity.class));
                break;
            case R.id.tv_aboutme://关于
                startActivity(new Intent(this, Mine_Setting_AboutmeActivity.class));
                break;
            case R.id.tv_message_setting://消息设置
                startActivity(new Intent(this, Mine_Message_SettingActivity.class));
                break;
            case R.id.tv_more_language://语言
                startActivity(new Intent(this, Mine_Setting_LanguageActivity.class));
                break;
            case R.id.tv_addressmanage://地址管理
                // Address management opens no screen; it only shows a warning.
                new PromptDialog(this)
                        .showWarn("正在开发中Orz");
                break;
            case R.id.tv_privacy_setting://隐私设置
                startActivity(new Intent(this, Mine_Privacy_SettingActivity.class));
                break;
            case R.id.tv_logout://退出登录
                // The sheet offers confirm and cancel buttons; only confirm runs code.
                new PromptDialog(this)
                        .showAlertSheet("是否退出当前账号？", true, new PromptButton("确定", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                // deleteAll removes every Hawk key, including "usermark" and
                                // "texiao", so the effects switch reads as off after logout.
                                Hawk.deleteAll();
                                AppActivityManag.finishActivity();
                                startActivity(new Intent(Mine_SettingActivity.this,MainActivity.class));
                            }
                        }), new PromptButton("取消", new PromptButtonListener() {
                            // Cancel has an empty listener, so the account stays signed in.
                            @Override
                            public void onClick(PromptButton button) {
                            }
                        }));


                break;
        }
    }


}
