/*
 * Shows and edits the signed-in user's watermark setting. The cached user record, a JSON string
 * stored in Hawk under "usermark", is loaded into userInfoBean. The VIP flag on that record
 * decides whether the switch is enabled and whether submit is allowed. postWaterList fetches the
 * watermark list in the background and keeps only the first entry in waterBean. The switch posts
 * the show or hide flag and writes the updated record back to Hawk. Submit posts the edit box text
 * with waterBean's mark. initView must run before initData, because it loads the userInfoBean that
 * initData reads.
 */
package com.privavan.aimian.user.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.bean.WaterBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mingle.widget.LoadingView;
import com.orhanobut.hawk.Hawk;
import com.suke.widget.SwitchButton;

import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class Mine_Watermark_SettingActivity extends BaseActivity implements View.OnClickListener {

    public UserInfoBean userInfoBean;
    @BindView(R.id.loading)
    LoadingView loadView;
    @BindView(R.id.ll_shuiyin)
    LinearLayout llShuiyin;
    @BindView(R.id.switch_main)
    SwitchButton switchMain;
    @BindView(R.id.et_sy1)
    EditText etSy1;
    private WaterBean waterBean = null;

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_watermark_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The contains check keeps this instance from being added twice to the shared activity
        // list.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        if (Hawk.contains("usermark")) {
            // Hawk stores the user record as a JSON string, so it is parsed here with Gson.
            userInfoBean = new Gson().fromJson(Hawk.get("usermark", ""), UserInfoBean.class);
        }
        // Only the value "0" disables the switch. Submit in onClick instead requires exactly "1",
        // so any other value enables the switch but still blocks submit.
        if (userInfoBean.getVIP().equals("0")) {
            new PromptDialog(this).showWarn("只有会员才可以修改水印噢！");
            switchMain.setEnabled(false);
        } else {
            switchMain.setEnabled(true);
        }
        switchMain.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning on always shows the panel. It only posts, with the first list entry's
                // mark and "1", once postWaterList has filled waterBean.
                if (isChecked) {
                    llShuiyin.setVisibility(View.VISIBLE);
                    if (waterBean != null) {
                        postAM_WatermarkSetting(waterBean.getMark(), "1");
                        userInfoBean.setWatermark("1");
                    }
                } else {
                    // Turning off hides the panel and posts "0" as both the watermark id and the
                    // flag, whether or not the list has loaded.
                    llShuiyin.setVisibility(View.GONE);
                    postAM_WatermarkSetting("0", "0");
                    userInfoBean.setWatermark("0");
                }
                // This runs on every toggle, including a turn-on before the list loads, where the
                // stored flag stays unchanged. It lets initData restore the switch the next time
                // the screen opens.
                Hawk.put("usermark", new Gson().toJson(userInfoBean));
            }
        });
    }

    private void initData() {
        // A stored value other than "0" or "1" leaves the switch and panel in their layout state,
        // and the list is still fetched.
        if (userInfoBean.getWatermark().equals("0")) {
            switchMain.setChecked(false);
            llShuiyin.setVisibility(View.GONE);
        } else if (userInfoBean.getWatermark().equals("1")) {
            switchMain.setChecked(true);
            llShuiyin.setVisibility(View.VISIBLE);
        }
        postWaterList();
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (userInfoBean.getVIP().equals("1")) {
                    // If the list has not loaded yet or came back empty, the content is submitted
                    // with an empty mark.
                    if (waterBean == null) {
                        postAM_Watermark("");
                    } else {
                        postAM_Watermark(waterBean.getMark());
                    }
                } else {
                    new PromptDialog(this).showWarn("只有会员才可以修改噢！");
                }
                break;
            default:
                break;
        }
    }


    //获取水印列表
    public void postWaterList() {
        loadView.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();
        // The request is keyed by the "Mark" field of the cached user JSON, or by an empty string
        // when nothing is cached.
        if (Hawk.contains("usermark")) {
            httpParams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        } else {
            httpParams.put("Mark", "");
        }

        OkGo.<String>post(AppUtil.MyURL + "Index/AM_WatermarkList")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==获取水印列表==" + response.body());
                        String info = response.body();
                        JSONObject jsonObject = JSONObject.parseObject(info);
                        // "1" in State marks success. Data.list is a JSON array parsed into
                        // WaterBean objects with a TypeToken.
                        if (jsonObject.getString("State").equals("1")) {
                            Gson gson = new Gson();
                            List<WaterBean> waterBeanList =
                                    gson.fromJson(
                                            jsonObject.getJSONObject("Data").getString("list"),
                                            new TypeToken<List<WaterBean>>() {
                                            }.getType());
                            // Only the first entry is used. Its HContent pre-fills the edit box,
                            // and its mark becomes the id sent by the switch and by submit.
                            if (waterBeanList.size() >= 1) {
                                waterBean = waterBeanList.get(0);
                                etSy1.setText(waterBean.getHContent());
                            }
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure the spinner is hidden and waterBean stays null, so turn-on
                        // and submit fall back as described above.
                        loadView.setVisibility(View.GONE);
                    }
                });
    }

    //设置水印显示
    public void postAM_WatermarkSetting(String WatermarkID, String Watermark) {
        loadView.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();
        // Unlike postWaterList, this reads the cached record with no contains check.
        httpParams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        httpParams.put("WatermarkID", WatermarkID);
        httpParams.put("Watermark", Watermark);
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_WatermarkSetting")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==设置水印==" + response.body());
                        String info = response.body();
                        JSONObject jsonObject = JSONObject.parseObject(info);
                        if (jsonObject.getString("State").equals("1")) {

                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadView.setVisibility(View.GONE);
                    }
                });
    }

    //设置水印内容
    public void postAM_Watermark(String WatermarkID) {
        loadView.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();
        httpParams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        // The content is whatever the edit box holds at the moment submit is pressed.
        httpParams.put("HContent", etSy1.getText().toString());
        httpParams.put("WatermarkID", WatermarkID);
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_Watermark")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==添加水印==" + response.body());
                        String info = response.body();
                        JSONObject jsonObject = JSONObject.parseObject(info);
                        // Only a State of "1" shows the toast and closes the screen. Otherwise the
                        // screen stays open with the spinner already hidden.
                        if (jsonObject.getString("State").equals("1")) {
                            ToastUtils.showMessage(getApplicationContext(), "水印修改成功");
                            finish();
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadView.setVisibility(View.GONE);
                    }
                });
    }
}
