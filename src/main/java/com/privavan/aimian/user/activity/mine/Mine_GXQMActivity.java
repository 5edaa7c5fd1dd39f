/*
 * Lets the user edit a personal signature and submit it to the server. onCreate reads the
 * UserInfoBean passed as the "userinfo" extra. Tapping tv_submit calls postGQ, which posts the
 * trimmed text along with the Mark stored in Hawk. On success the signature is written into that
 * bean, the whole bean is saved as JSON under "usermark" and the screen closes. Otherwise the
 * server's Message is shown and the user stays on the screen.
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
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * @描述 个性签名
 */
public class Mine_GXQMActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Comes from the launching intent and is the object saved to Hawk after a successful change,
     * so its fields replace whatever "usermark" held before.
     */
    private UserInfoBean userinfo;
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

        userinfo = (UserInfoBean) getIntent().getSerializableExtra("userinfo");


        initView();
        initData();

    }

    private void initView() {

        promptDialog = new PromptDialog(this);


    }

    private void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_gxqm;
    }

    /**
     * ButterKnife wires the tv_submit click to this method, and tv_submit is the only id handled.
     */
    @OnClick({R.id.tv_submit})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.tv_submit:

                postGQ();

                break;


        }
    }



    /**
     * 修改个性签名
     */
    private void postGQ() {

        promptDialog.showLoading("修改中...");

        // The text is trimmed before sending, and the same trimmed text is stored locally, so
        // server and device get identical values; an empty field is sent as an empty string.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_Personality")//
                .tag(this)//
                .params("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"))
                .params("Personality", etContent.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        promptDialog.dismiss();
                        Log.i("==", "==修改签名请求==" + response.body());

                        String responsedata = response.body();
                        JSONObject responseJson = JSONObject.parseObject(responsedata);
                        // Here a State of "0" means success, unlike the fans list request, which
                        // checks for "1".
                        if (responseJson.getString("State").equals("0")) {

                            userinfo.setPersonalityName(etContent.getText().toString().trim());
                            // Mine_LevelActivity reads this key back into a UserInfoBean with
                            // Gson, so the stored JSON has to keep that bean's shape.
                            Hawk.put("usermark", new Gson().toJson(userinfo));
                            ToastUtils.showMessage(Mine_GXQMActivity.this, "修改成功");
                            finish();

                        } else {

                            ToastUtils.showMessage(Mine_GXQMActivity.this, responseJson.getString("Message"));
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On error only the dialog is dismissed; the screen stays open with the
                        // typed text intact.
                        promptDialog.dismiss();
                    }

                });

    }

}
