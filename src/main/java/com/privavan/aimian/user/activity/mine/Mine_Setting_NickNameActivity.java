/*
 * Lets the user change their nickname. initView parses the stored user record, a JSON string under
 * the Hawk key "usermark", into userInfoBean. Tapping tv_submit rejects an empty trimmed name,
 * otherwise postupName posts the account's Mark and the new name. When the server answers State
 * "1", the name is put into userInfoBean, the record is saved back under "usermark" and the screen
 * closes; any other answer shows the server's Message.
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
import com.google.gson.Gson;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import me.leefeng.promptlibrary.PromptDialog;

public class Mine_Setting_NickNameActivity  extends BaseActivity implements View.OnClickListener{



    @BindView(R.id.et_name)
    EditText etName;
    private PromptDialog promptDialog;

    /**
     * Copy of the stored user record, kept so that a successful change can be saved back with only
     * NName replaced.
     */
    public UserInfoBean userInfoBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The contains check keeps the same instance from being added to the list twice.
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
        return R.layout.activity_mine_setting_nickname;
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        // The same "usermark" entry is read again as raw JSON in postupName to take the Mark for
        // the request.
        userInfoBean = new Gson().fromJson(Hawk.get("usermark", ""), UserInfoBean.class);

    }

    private void initData() {
    }

    @OnClick({R.id.tv_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.tv_submit :
                // The name is trimmed before the empty check, so input made only of spaces is
                // refused with a warning.
                if (StringUtils.isEmpty(etName.getText().toString().trim())){
                    promptDialog.showWarn("昵称不能为空");
                }else {
                    postupName();
                }
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void postupName() {
        promptDialog.showLoading("修改中...");
        HttpParams param = new HttpParams();
        // Mark comes straight from the stored JSON rather than from userInfoBean, though both are
        // read from the same "usermark" entry.
        param.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        param.put("NName",etName.getText().toString().trim());
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_UserNName")
                .tag(this)
                .params(param)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        String str = response.body();
                        Log.i("==","==修改名称=="+str);
                        String state= JSONObject.parseObject(str).getString("State");
                        if("1".equals(state)){
                            // Only NName changes; every other field is written back as it was
                            // parsed, so later readers of "usermark" see the new name.
                            userInfoBean.setNName(etName.getText().toString().trim());
                            Hawk.put("usermark",new Gson().toJson(userInfoBean));
                            finish();
                        }else {
                            promptDialog.showWarn(JSONObject.parseObject(str).getString("Message"));
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or HTTP failure leaves the stored record and the screen
                        // unchanged and only shows a generic failure warning.
                        promptDialog.dismiss();
                        promptDialog.showWarn("修改失败");
                    }
                });
    }

}
