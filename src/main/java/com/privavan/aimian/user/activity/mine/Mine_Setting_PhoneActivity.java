/*
 * Lets the user change their phone number after a code check done on the device. Tapping tv_send
 * checks for an 11-character number and starts a 60-second TimeCount that disables the button and
 * shows the remaining seconds. It then calls sendyzm, which makes a random four-digit code,
 * remembers the number and sends the code by SMS through AppUtil.SmsURL. Tapping tv_submit
 * compares the entered code and number with those remembered values. Only if both match does
 * postupdat post the new number with the Mark from the "userinfo" Intent extra.
 */
package com.privavan.aimian.user.activity.mine;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.DeviceUtils;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.security.SecureRandom;

import me.leefeng.promptlibrary.PromptDialog;

public class Mine_Setting_PhoneActivity  extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.et_uname)
    EditText etUname;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private PromptDialog promptDialog;

    private TimeCount time;
    private UserInfoBean userInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        // The user record comes from the Intent extra "userinfo", not from stored data; postupdat
        // reads Mark from it, so the screen must be started with that extra.
        userInfoBean =(UserInfoBean)getIntent().getSerializableExtra("userinfo");
        initView();
        initData();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_setting_phone;
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
    }

    private void initData() {
    }

    @OnClick({R.id.tv_submit,R.id.tv_send})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case  R.id.tv_send:
                // Only the character count is checked: any 11 characters pass, and shorter or
                // longer input is refused before the timer starts.
                if (StringUtils.isEmpty(etUname.getText().toString()) || etUname.getText().toString().length() != 11) {
                    promptDialog.showWarn("请填写正确的手机号");
                } else {
                    // Counts down 60000 ms in 1000 ms steps; onTick makes the button unclickable
                    // and onFinish makes it clickable again.
                    time = new TimeCount(60000, 1000);
                    time.start();
                    tvSend.setTextColor(getResources().getColor(R.color.blank_97));
                    sendyzm();
                }
                break;

            case R.id.tv_submit:
                if (StringUtils.isEmpty(etUname.getText().toString())) {
                    promptDialog.showWarn("请填写正确的手机号");
                } else if (StringUtils.isEmpty(etYzm.getText().toString())){
                    promptDialog.showWarn("请填写验证码");
                } else if (StringUtils.isEmpty(etYzm.getText().toString())){
                    promptDialog.showWarn("请填写密码");
                } else {

                    // Both the code and the number must match what sendyzm stored, so a number
                    // changed after sending is refused. Before any code is sent verifyPhone is
                    // null and the comparison is always false.
                    if (etYzm.getText().toString().equals(String.valueOf(verifyCode)) && etUname.getText().toString().equals(verifyPhone)){
                        postupdat();
                    } else {
                        promptDialog.showWarn("验证码错误");
                    }

                }
                break;

        }
    }

    /**
     * Returns only ss, the seconds within the minute zero-padded to two digits plus " 秒". For
     * example, 45 gives "45 秒" and 7 gives "07 秒".
     */
    public String FormatMiss(long miss) {
        String hh = miss / 60 / 60 > 9 ? miss / 60 / 60 + "" : "0" + miss / 60 / 60;
        String mm = miss % 3600 / 60 > 9 ? miss % 3600 / 60 + "" : "0" + miss % 3600 / 60;
        String ss = miss % 3600 % 60 > 9 ? miss % 3600 % 60 + "" : "0" + miss % 3600 % 60;
        return ss + " 秒";
    }

    /**
     * Counts down the resend wait on tvSend; as an inner class it reaches the activity's views
     * directly and keeps updating them while it runs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onFinish() {// 计时完毕时触发
            // Restores the button's background, its padding of 10 dp on each side (converted to
            // pixels with DeviceUtils.dpToPixel), white text and clickability.
            tvSend.setText("重新验证");
            Log.i("==", "0000000000=");
            tvSend.setBackground(getResources().getDrawable(R.drawable.shape_txtcontent_pink_99));
            tvSend.setPadding((int) DeviceUtils.dpToPixel(Mine_Setting_PhoneActivity.this, 10), 0, (int) DeviceUtils.dpToPixel(Mine_Setting_PhoneActivity.this, 10), 0);
            tvSend.setTextColor(getResources().getColor(R.color.white));
            tvSend.setClickable(true);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvSend.setClickable(false);
            // The background is removed while counting, and the text shows the remaining whole
            // seconds, for example "（45 秒）".
            tvSend.setBackground(null);
            tvSend.setText("（" + FormatMiss(millisUntilFinished / 1000) + "）");
        }
    }

    /**
     * Compared as text against the entered code in onClick; sendyzm replaces it before its request
     * is sent.
     */
    private int verifyCode = 8444;
    // the number the code was sent to; null until one is sent
    private String verifyPhone;

    /**
     * 发送验证码
     */
    private void sendyzm() {
        // four-digit code in 1000..9999
        verifyCode = new SecureRandom().nextInt(9000) + 1000;
        verifyPhone = etUname.getText().toString();
        String msg = "您的验证码是" + verifyCode + ",请不要告诉他人哦!";
        String postUrl = AppUtil.SmsURL + "msg/HttpSendSM?account=SMS_ACCOUNT_PLACEHOLDER&pswd=SMS_PASSWORD_PLACEHOLDER&mobile=" + etUname.getText().toString() + "&msg=" + msg + "&needstatus=false&product=";
        OkGo.<String>get(postUrl)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==找回yzm==" + response.body());
                        // The reply is split on commas and the second part is taken as the status;
                        // a reply without a comma gives "", which, like any unlisted status, shows
                        // nothing.
                        String[] strings = response.body().split(",");
                        String zhuangtai = strings.length > 1 ? strings[1] : "";
                        switch (zhuangtai) {
                            case "0":
                                ToastUtils.showMessage(Mine_Setting_PhoneActivity.this, "发送成功");
                                break;
                            case "101":
                                ToastUtils.showMessage(Mine_Setting_PhoneActivity.this, "无此用户");
                                break;
                            case "104":
                                ToastUtils.showMessage(Mine_Setting_PhoneActivity.this, "系统忙,请稍后");
                                break;
                            case "107":
                                ToastUtils.showMessage(Mine_Setting_PhoneActivity.this, "手机号不符合规范");
                                break;
                            case "109":
                                ToastUtils.showMessage(Mine_Setting_PhoneActivity.this, "发送失败");
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only a transport or HTTP failure toasts here; the timer keeps running
                        // and the stored code is still accepted.
                        ToastUtils.showMessage(Mine_Setting_PhoneActivity.this, "发送失败");
                    }
                });
    }


    /**
     * 修改手机号
     */
    private void postupdat() {
        promptDialog.showLoading("修改中...");
        OkGo.<String>post(AppUtil.MyURL + "/Index/AM_ChangePhone")
                .tag(this)
                .params("Mark",userInfoBean.getMark())
                .params("Phone",etUname.getText().toString().trim())
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                promptDialog.dismiss();
                String str = response.body();
                Log.i("==","==修改手机号=="+str);

                JSONObject json=JSONObject.parseObject(str);
                String state= json.getString("State");
                // State "1" closes the screen; the new number is not written into userInfoBean or
                // any stored record here.
                if(state.equals("1")){
                    ToastUtils.showMessage(Mine_Setting_PhoneActivity.this,"修改成功");
                    finish();
                }else {
                    promptDialog.showWarn(json.getString("Message"));
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure the loading dialog is closed without a message and the screen stays
                // open.
                promptDialog.dismiss();
            }
        });
    }


}
