/*
 * Shows a list of report reasons fetched from the server and submits the one the user picks
 * against the item passed in the intent. onCreate binds the views, registers the screen with
 * AppActivityManag, reads the PLBean extra, attaches the adapter and then loads the reasons.
 * Selection state lives in the adapter's selpo field; the submit button reads it and posts the
 * report together with the stored user mark. The two endpoints use different success codes, and a
 * successful submit closes the screen.
 */
package com.privavan.aimian.user.activity.dt;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.PLBean;
import com.privavan.aimian.bean.ReportBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.adapter.ReportAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mingle.widget.LoadingView;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class DT_ReportActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.loading)
    LoadingView loading;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Taken from the "plBean" intent extra; its getMark() and getMark2() values become
     * InformantMark and MoIDMark on submit.
     */
    private PLBean plBean;
    /**
     * The adapter receives this same list instance, so addAll followed by notifyDataSetChanged
     * updates the display; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ReportBean> reportBeans = new ArrayList<>();
    private ReportAdapter reportAdapter;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView, which uses recyclerView.
        ButterKnife.bind(this);
        // The contains check keeps the activity from being registered twice in the shared list.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);//用于管理activity
        }
        //设置手机样式
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        plBean = (PLBean) getIntent().getSerializableExtra("plBean");
        initView();
        initData();
    }

    private void initView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        reportAdapter = new ReportAdapter(this, R.layout.item_report, reportBeans);
        recyclerView.setAdapter(reportAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
    }

    private void initData() {
        postReportList();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_report;
    }

    private void postReportList() {
        loading.setVisibility(View.VISIBLE);
        // Tagging the request with the activity lets OkGo match it by tag for cancellation.
        PostRequest postRequest = OkGo.<String>post(AppUtil.MyURL + "Index/AM_ReportList").tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loading.setVisibility(View.GONE);
                Log.i("==", "==获取举报列表==" + response.body());
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                // The list endpoint reports success as State "0"; any other state shows the
                // server's Message and leaves the list empty.
                if (obj.getString("State").equals("0")) {
                    Gson gson = new Gson();
                    // A TypeToken supplies the full generic type that Gson needs, because
                    // List<ReportBean>.class cannot express the element type.
                    List<ReportBean> list = gson.fromJson(obj.getJSONObject("Data").getString("list"), new
                            TypeToken<List<ReportBean>>() {
                            }.getType());
                    // Rows are appended rather than replaced, which is safe only because this
                    // request is made once, from onCreate.
                    reportBeans.addAll(list);
                    reportAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showMessage(DT_ReportActivity.this, obj.getString("Message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only the spinner is hidden on failure, so the user sees an empty list with no
                // message.
                loading.setVisibility(View.GONE);
            }


        });
    }


    @Override
    @OnClick({R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // A selpo of -1 means no reason has been chosen in the adapter; submission is
                // blocked until one is.
                if (reportAdapter.selpo != -1) {
                    postsubmitReport(reportAdapter.selpo);
                } else {
                    // Warns the user, in Chinese, to choose a report reason.
                    new PromptDialog(this).showWarn("请选择举报原因");
                }
                break;
            default:
                break;
        }
    }

    private void postsubmitReport(int po) {
        loading.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();
        // The reporting user's Mark comes from the JSON string stored in Hawk under "usermark", so
        // a logged-in user record must already be saved.
        httpParams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        httpParams.put("InformantMark", plBean.getMark());
        httpParams.put("MoIDMark", plBean.getMark2());
        // Mo is "1" only when the intent carries a non-empty "mo" extra; with no extra at all it
        // is "0".
        if (StringUtils.isEmpty(getIntent().getStringExtra("mo"))){
            httpParams.put("Mo", "0");
        }else{
            httpParams.put("Mo", "1");
        }

        // po is an adapter position, which indexes reportBeans because both use the same list in
        // the same order.
        httpParams.put("ExplainMark", reportBeans.get(po).getMark());
        PostRequest postRequest = OkGo.<String>post(AppUtil.MyURL + "Index/AM_Report").tag(this).params(httpParams);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loading.setVisibility(View.GONE);
                Log.i("==", "==提交举报==" + response.body());
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                // Unlike the list call, this endpoint signals success with State "1"; on success
                // the user gets a toast saying the report awaits official review, and the screen
                // closes.
                if (obj.getString("State").equals("1")) {
                    ToastUtils.showMessage(DT_ReportActivity.this, "提交成功~等待官方审核~");
                    finish();
                } else {
                    ToastUtils.showMessage(DT_ReportActivity.this, obj.getString("Message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The screen stays open after a failure, so the user can tap submit again.
                loading.setVisibility(View.GONE);
            }


        });
    }
}
