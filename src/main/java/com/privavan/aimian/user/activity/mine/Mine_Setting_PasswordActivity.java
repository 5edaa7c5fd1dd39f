/*
 * Lets the user change their password. Tapping tv_submit runs the checks in order and warns about
 * the first one that fails: old password present, new password present, new password 6 to 16
 * characters, repeat matching. Only then does postupdatePass post the Mark from the stored
 * "usermark" JSON with the trimmed old (PWd) and new (XPWd) passwords. A State of "1" shows a long
 * toast saying the change applies from the next login, and the screen stays open.
 */
package com.privavan.aimian.user.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import me.leefeng.promptlibrary.PromptDialog;

public class Mine_Setting_PasswordActivity  extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.et_yuanpass)
    EditText etYuanpass;
    @BindView(R.id.et_newpass)
    EditText etNewpass;
    @BindView(R.id.et_newpass_two)
    EditText etNewpassTwo;

    private PromptDialog promptDialog;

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

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_setting_password;
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
    }

    private void initData() {
    }

    @OnClick({R.id.tv_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Each branch is an else-if, so only one warning shows per tap even when several
                // fields are wrong.
                if (StringUtils.isEmpty(etYuanpass.getText().toString().trim())) {
                    promptDialog.showWarn("请填写原密码");
                } else if (StringUtils.isEmpty(etNewpass.getText().toString().trim())) {
                    promptDialog.showWarn("请填写新密码");
                } else if (etNewpass.getText().toString().length() <= 5) {
                    promptDialog.showWarn("新密码长度必须6位以上");
                }else if (etNewpass.getText().toString().length() > 16) {
                    promptDialog.showWarn("新密码长度不能大于16位");
                } else if (!etNewpassTwo.getText().toString().trim().equals(etNewpass.getText().toString().trim())) {
                    promptDialog.showWarn("两次新密码不一样");
                }else {
                    postupdatePass();
                }
                break;
        }

    }

    /**
     * Sends the change and reports the server's answer; it updates no stored data itself.
     */
    private void postupdatePass() {
        promptDialog.showLoading("修改中...");
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_ChangePassword")
                .tag(this)
                .params("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"))
                .params("PWd",etYuanpass.getText().toString().trim())
                .params("XPWd",etNewpass.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        String str = response.body();
                        Log.i("==","==修改信息中=="+str);
                        JSONObject json=JSONObject.parseObject(str);
                        String state= json.getString("State");
                        // On success the activity is not finished, so the fields keep their text
                        // and another tap would send the request again.
                        if(state.equals("1")){
                            ToastUtils.showMessageLong(Mine_Setting_PasswordActivity.this,"修改成功,下一次登录起效");
                        }else {
                            // Any other State shows the server's Message text as a warning.
                            promptDialog.showWarn(json.getString("Message"));
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure only the loading dialog is closed; no message is shown.
                        promptDialog.dismiss();
                    }
                });
    }

}
