/*
 * Shows a login screen over a blurred, fading-in background and signs the user in either with
 * phone and password or through QQ or WeChat authorization via UMShareAPI. Both sign-in paths post
 * to the server. On a State of "1", each stores the returned Data JSON in Hawk under "usermark"
 * and then calls postBusinessinfo. postBusinessinfo reads the Mark back out of that stored JSON,
 * fetches the user record, overwrites "usermark" with it, and then either opens the business main
 * screen or closes this one. One PromptDialog is shared by every step for loading and warning
 * messages.
 */
package com.privavan.aimian.publicactivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.business.MainActivity_Business;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import me.leefeng.promptlibrary.PromptDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.img_main)
    ImageView imgMain;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.et_uname)
    EditText etUname;
    @BindView(R.id.et_pass)
    EditText etPass;

    public UserInfoBean userInfoBean;

    private View view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler. The fields stay null until
        // this runs, so initView must be called after it.
        ButterKnife.bind(this);
        // The contains check keeps this activity from being added twice to the shared
        // AppActivityManag list when onCreate runs again.
        if(!AppActivityManag.activityList.contains(this)){
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this ,null);
        StatusBarUtil.setLightMode(this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        initView();
        initData();
    }

    private PromptDialog promptDialog;
    /**
     * promptDialog is created here, before any click or network callback can use it. The form is
     * hidden, the blurred background is requested, and the form is then faded in.
     */
    private void initView() {
        promptDialog=new PromptDialog(this);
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
        // The form goes from fully transparent to opaque over 4000 ms. It is set VISIBLE right
        // after startAnimation so the animation, not the visibility change, controls how it
        // appears.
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
        return R.layout.activity_login;
    }

    /**
     * Six view ids are routed here. The Weibo button only shows a warning and starts no login.
     */
    @OnClick({R.id.img_wb, R.id.img_qq, R.id.img_wx, R.id.tv_register, R.id.tv_login,
            R.id.tv_xieyi})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Both inputs are trimmed, so whitespace-only entries count as empty. Returning
                // early means no loading dialog is shown and no request is sent.
                if(StringUtils.isEmpty(etUname.getText().toString().trim())){
                    promptDialog.showWarn("请输入爪机号");
                    return;
                }
                if(StringUtils.isEmpty(etPass.getText().toString().trim())){
                    promptDialog.showWarn("请输入密码");
                    return;
                }
                // The loading dialog stays up until a postlogin callback dismisses it or replaces
                // it with the server's warning.
                promptDialog.showLoading("正在登录...");
                postlogin();
                break;
            case R.id.tv_register://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_xieyi://用户协议
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", AppUtil.MyURL+"Index/Agreement")
                        .putExtra("title","用户协议"));
                break;
            case R.id.img_qq://QQ

                // getPlatformInfo starts the QQ authorization. Its result comes back through
                // onActivityResult, which forwards it to UMShareAPI, and then reaches
                // authListener.onComplete.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;

            case R.id.img_wx://微信

                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.img_wb://微博
                promptDialog.showWarn(" 正在开发中Orz");
                break;

        }
    }

    /**
     * Sends the trimmed phone and password as Phone and Pwd, with the request tagged by this
     * activity. The whole Data object is saved under "usermark" before postBusinessinfo runs,
     * because that method reads Mark from Hawk rather than taking it as an argument. For example,
     * Data {"Mark":"m1",...} is stored, and postBusinessinfo then posts Mark=m1.
     */
    private void postlogin() {
        PostRequest post= OkGo.post(AppUtil.MyURL+"Index/AM_Login").tag(this);
        post.params("Phone",etUname.getText().toString().trim())
                .params("Pwd",etPass.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Log.i("==","==登录==");
                        String body = response.body();
                        JSONObject obj= JSONObject.parseObject(body);
                        if(obj.getString("State").equals("1")){
                            promptDialog.dismiss();
                            String  s=obj.getJSONObject("Data").getString("Mark");
                            Hawk.put("usermark",obj.getString("Data"));
                            postBusinessinfo();
                        }else {
                            // A State other than "1" shows the server's Message as a warning, and
                            // the user stays on this screen.
                            promptDialog.showWarn(obj.getString("Message"));
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // A network or HTTP failure only dismisses the dialog, with no message.
                        super.onError(response);
                        promptDialog.dismiss();
                    }
                });
    }

    /**
     * Only onComplete acts. QQ maps to type "1" and WeChat to type "2". Start, error, cancel and
     * any other platform do nothing.
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.QQ) {
                //加入登录操作
                postQQWXlogin(data.get("openid").toString(),"1",data.get("name").toString(),data.get("iconurl").toString());
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                //加入登录操作
                postQQWXlogin(data.get("openid").toString(),"2",data.get("name").toString(),data.get("iconurl").toString());
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    private IWXAPI iwxapi;
    private Tencent mTencent;
    private String openid;

    //QQ微信的登录
    private void postQQWXlogin(String uid,String type,String name,String imgurl ) {

        promptDialog.showLoading("登录中...");
        HttpParams httpParams=new HttpParams();
        httpParams.put("UID",uid);
        if(type.equals("1")){
            httpParams.put("BinDing","1");
        }else if(type.equals("2")){
            httpParams.put("BinDing","2");
        }
        httpParams.put("NName",name);
        httpParams.put("HeadImg",imgurl);
        PostRequest post=OkGo.post(AppUtil.MyURL+"Index/AM_BinDing").tag(this);
        post.isSpliceUrl(true)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Log.i("==","==第三方登录==");
                        String body = response.body();
                        JSONObject obj= JSONObject.parseObject(body);
                        if(obj.getString("State").equals("1")){
                            promptDialog.dismiss();
                            String  s=obj.getJSONObject("Data").getString("Mark");
                            Hawk.put("usermark",obj.getString("Data"));
                            postBusinessinfo();
                        }else {
                            promptDialog.showWarn(obj.getString("Message"));
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        promptDialog.dismiss();
                    }
                });
    }

    /**
     * Requires "usermark" in Hawk to hold a JSON object with a Mark field, which both login paths
     * write just before calling here. On success the server's user Data replaces "usermark", and
     * its Mold picks the next screen. With "1", AppActivityManag.finishActivity is called and
     * MainActivity_Business is started. Any other value just finishes this activity.
     */
    private void postBusinessinfo() {
        String  s=JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark");
        PostRequest  post=OkGo.post(AppUtil.MyURL+"Index/AM_UserInfo").tag(this);
        post.params("Mark",s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // The dialog is dismissed before parsing, so a State other than "1"
                        // replaces it with a warning rather than leaving it spinning.
                        promptDialog.dismiss();
                        Log.i("==","==商家的信息==");
                        String body = response.body();
                        JSONObject obj= JSONObject.parseObject(body);
                        if(obj.getString("State").equals("1")){
                            userInfoBean = new Gson().fromJson(obj.getString("Data"), UserInfoBean.class);
                            Hawk.put("usermark",obj.getString("Data"));
                            if(userInfoBean.getMold().equals("1")){
                                AppActivityManag.finishActivity();
                                startActivity(new Intent(LoginActivity.this,MainActivity_Business.class));
                            }else {
                                finish();
                            }
                        }else {
                            promptDialog.showWarn(obj.getString("Message"));
                        }
                    }
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        promptDialog.dismiss();
                    }
                });
    }
    //将第三方授权的结果交给友盟处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
