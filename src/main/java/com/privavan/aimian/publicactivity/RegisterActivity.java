/*
 * Registers a new account after verifying the phone number with an SMS code. Tapping send checks
 * for an 11-character phone and starts a 60-second countdown on the send button. It also creates a
 * random four-digit code, records the phone number, and asks an SMS gateway to text the code.
 * Tapping register compares the entered code and phone with the values saved by that send step.
 * Only when both match does postReg submit the phone and password; success shows a toast and
 * closes the screen. verifyCode and verifyPhone are the state shared between the send step and the
 * register check.
 */
package com.privavan.aimian.publicactivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.DeviceUtils;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.security.SecureRandom;

import jp.wasabeef.glide.transformations.BlurTransformation;

import me.leefeng.promptlibrary.PromptDialog;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.img_main)
    ImageView imgMain;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.et_uname)
    EditText etUname;

    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses rlMain and imgMain.
        ButterKnife.bind(this);
        // Prevents a duplicate entry in the shared activity list when onCreate runs again.
        if(!AppActivityManag.activityList.contains(this)){
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this ,null);
        StatusBarUtil.setLightMode(this);
        initView();
        initData();
    }

    private PromptDialog loading;
    private void initView() {
        loading=new PromptDialog(this);
        // The form starts hidden, the blurred background loads asynchronously, and the form fades
        // from transparent to opaque over 4000 ms.
        rlMain.setVisibility(View.GONE);
        Glide.with(this)
                .load(R.drawable.bg_welcome)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(70, 3)))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imgMain.setImageDrawable(resource);
                    }
                });
        AnimationSet aset = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(4000);
        aset.addAnimation(aa);
        rlMain.startAnimation(aset);
        rlMain.setVisibility(View.VISIBLE);
    }

    private void initData() {
    }
    private String strindex = "";
    @Override
    public int intiLayout() {
        return R.layout.activity_register;
    }

    //验证码
    private int  verifyCode=8444;
    //验证码发往的手机号, 未发送时为空
    private String verifyPhone;
    /**
     * Handles register, agreement and send-code taps.
     */
    @OnClick({R.id.tv_login, R.id.tv_xieyi,R.id.tv_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login://注册
                // Unlike the login screen, these fields are not trimmed. The checks run in the
                // order phone, code, password, and each returns before any dialog loads.
                if(StringUtils.isEmpty(etUname.getText().toString())){
                    loading.showWarn("请填写正确的手机号");
                    return;
                }
                if(StringUtils.isEmpty(etPass.getText().toString())){
                    loading.showWarn("请填写验证码");
                    return;
                }
                if(StringUtils.isEmpty(etPassword.getText().toString())){
                    loading.showWarn("请填写密码");
                    return;
                }
                // Both the code and the phone must equal what sendyzm saved. If a code sent to one
                // number is entered after the phone field is edited to another number, the result
                // is 验证码错误.
                if(etPass.getText().toString().equals(String.valueOf(verifyCode))&&etUname.getText().toString().equals(verifyPhone)){
                    loading.showLoading("正在注册...");
                    postReg();
                }else {
                    loading.showWarn("验证码错误");
                }
                break;
            case R.id.tv_send:
                // Only emptiness and a length of exactly 11 characters are checked here.
                if(StringUtils.isEmpty(etUname.getText().toString())||etUname.getText().toString().length()!=11){
                    loading.showWarn("请填写正确的手机号");
                    return;
                }
                // The timer runs 60000 ms with 1000 ms ticks. Each tick makes tvSend unclickable,
                // so the button cannot be used again until onFinish restores it.
                time = new TimeCount(60000, 1000);
                time.start();
                // Grey text marks the waiting state. onFinish switches it back to white on the
                // pink background.
                tvSend.setTextColor(getResources().getColor(R.color.blank_97));
                sendyzm();
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", AppUtil.MyURL+"Index/Agreement")
                        .putExtra("title","用户协议"));
                break;

        }
    }

    /**
     * Sends Phone and the etPassword field as Pwd; etPass holds the verification code and is not
     * sent. On State "1" a toast is shown and the activity finishes, returning to the previous
     * screen.
     */
    private void postReg() {
        PostRequest post=OkGo.post(AppUtil.MyURL+"/Index/AM_Register").tag(this);
        post.params("Phone",etUname.getText().toString())
                .params("Pwd",etPassword.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        loading.dismiss();
                        Log.i("==","==注册=="+response.body());
                        String body = response.body();
                        JSONObject obj= JSONObject.parseObject(body);
                        if(obj.getString("State").equals("1")){
                            ToastUtils.showMessage(RegisterActivity.this,"注册成功");
                            finish();
                        }else {
                            loading.showWarn(obj.getString("Message"));
                        }
                    }
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // A failed request only dismisses the loading dialog, with no message.
                        super.onError(response);
                        loading.dismiss();
                    }
                });
    }

    /**
     * Countdown tied to tvSend. Each tick shows the remaining seconds with no background, and the
     * finish callback turns it back into a clickable 重新验证 button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onFinish() {//计时完毕时触发
            tvSend.setText("重新验证");

            Log.i("==","0000000000=");
            tvSend.setBackground(getResources().getDrawable(R.drawable.shape_txtcontent_pink_99));
            // The 10 dp horizontal padding, converted to pixels, is applied after setBackground,
            // because setting a background can replace the view's padding with the drawable's own
            // padding.
            tvSend.setPadding((int) DeviceUtils.dpToPixel(RegisterActivity.this,10),0,(int) DeviceUtils.dpToPixel(RegisterActivity.this,10),0);
            tvSend.setTextColor(getResources().getColor(R.color.white));
            tvSend.setClickable(true);
        }
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            tvSend.setClickable(false);
            tvSend.setBackground(null);
            // Whole seconds are truncated: 59500 ms left gives 59, shown as （59 秒）.
            tvSend.setText("（"+FormatMiss(millisUntilFinished / 1000)+"）");
        }
    }
    private TimeCount time;
    //秒数格式化为两位的秒显示
    public String FormatMiss(long miss) {
        String hh = miss / 3600 > 9 ? miss / 3600 + "" : "0" + miss / 3600;
        String mm = (miss % 3600) / 60 > 9 ? (miss % 3600) / 60 + "" : "0" + (miss % 3600) / 60;
        String ss = (miss % 3600) % 60 > 9 ? (miss % 3600) % 60 + "" : "0" + (miss % 3600) % 60;
        return ss + " 秒";
    }

    /**
     * Creates and saves the code and phone, then sends the SMS with a GET request. Only the mobile
     * value is URI-encoded by this code.
     */
    private void sendyzm() {
        //生成随机验证码
        verifyCode= 1000 + new SecureRandom().nextInt(9000);
        // The phone is saved at send time so onClick can reject a code that was sent to a
        // different number.
        verifyPhone=etUname.getText().toString();

        //构造短信内容
        String msg = "您的验证码是"+verifyCode+",请不要告诉他人哦!";

        //构造url字符串 //account 短信账号  pswd 短信秘密  msg 短信内容  mobile 手机号
        String urlstr=AppUtil.SmsURL + "msg/HttpSendSM?account=YOUR_SMS_ACCOUNT&pswd=YOUR_SMS_PASSWORD"
                + "&mobile="+Uri.encode(etUname.getText().toString()) + "&"
                + "msg="+msg
                + "&needstatus=false&product=";

        GetRequest get=OkGo.get(urlstr).tag(this);
        get.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                Log.i("==","==找回yzm=="+response.body());
                // The status is taken from the second comma-separated field. For example, a body
                // "x,0" gives "0" and shows 发送成功. A body without a comma, or a status not listed
                // below, shows no message.
                String[] strings=response.body().split(",");
                String zhuangtai= strings.length>1?strings[1]:"";
                switch (zhuangtai){
                    case "0":
                        ToastUtils.showMessage(RegisterActivity.this,"发送成功");
                        break;

                    case "104":
                        ToastUtils.showMessage(RegisterActivity.this,"系统忙,请稍后");
                        break;
                    case "109":
                        ToastUtils.showMessage(RegisterActivity.this,"发送失败");
                        break;

                    case "107":
                        ToastUtils.showMessage(RegisterActivity.this,"手机号不符合规范");
                        break;
                    case "101":
                        ToastUtils.showMessage(RegisterActivity.this,"无此用户");
                        break;
                }
            }
            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                // A failed request shows 发送失败. The countdown already started keeps running.
                ToastUtils.showMessage(RegisterActivity.this,"发送失败");
            }
        });
    }
}
