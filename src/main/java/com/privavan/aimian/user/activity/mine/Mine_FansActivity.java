/*
 * Shows the fans of the user whose Mark is stored in Hawk. Depending on how it was started, it
 * either hands the chosen fan back to the caller or opens that fan's Mine_FBActivity page.
 * onCreate runs initView before initData, because initData calls postFansList, which needs the
 * PromptDialog created in initView. postFansList posts the Mark to the fans endpoint. On success
 * it appends the decoded FansBean items to beanlist, the list handed to the adapter, and refreshes
 * the adapter.
 */
package com.privavan.aimian.user.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.FansBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.adapter.Mine_FansAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * @描述 我的粉丝
 */
public class Mine_FansActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    private Mine_FansAdapter mine_fansAdapter;
    private View view;
    private String strindex = "";
    /**
     * The same instance is given to the adapter and read by the click handler, so a position
     * passed to onItemClick indexes straight into it.
     */
    private List<FansBean> beanlist = new ArrayList<>();
    private PromptDialog promptDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Keeps the same activity from being added twice to the shared activity list.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }

        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);

        initView();
        initData();

    }

    private void initView() {

        promptDialog = new PromptDialog(this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                // An "actiton_type" extra of "1" returns the fan's mark and name with result code
                // 10 and closes the screen. Any other value, including a missing extra, opens the
                // fan's page with the mark as "ilomark".
                if ("1".equals(getIntent().getStringExtra("actiton_type"))) {

                    // putExtra changes and returns the launching intent itself, so the second
                    // setResult sends that same intent carrying both fans_mark and fans_name.
                    setResult(10, getIntent().putExtra("fans_mark", beanlist.get(position).getMark()));
                    setResult(10, getIntent().putExtra("fans_name", beanlist.get(position).getName()));
                    finish();

                } else {

                    startActivity(new Intent(Mine_FansActivity.this, Mine_FBActivity.class).putExtra("ilomark", beanlist.get(position).getMark()));

                }


            }
        });

    }

    private void initData() {

        mine_fansAdapter = new Mine_FansAdapter(this, R.layout.item_mine_fans, beanlist, strindex);
        recyclerView.setAdapter(mine_fansAdapter);
        postFansList();

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_fans;
    }

    /**
     * 获取粉丝列表
     */
    private void postFansList() {

        promptDialog.showLoading("加载中...");

        // Tagging the request with this activity lets OkGo find or cancel it by that tag.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_MyFans")//
                .tag(this)//
                .params("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        promptDialog.dismiss();
                        Log.i("==", "==获取粉丝列表==" + response.body());

                        String responsedata = response.body();
                        JSONObject responseJson = JSONObject.parseObject(responsedata);
                        // Only a State of "1" counts as success here; any other value leaves the
                        // list unchanged and shows no message.
                        if (responseJson.getString("State").equals("1")) {

                            Gson gson = new Gson();
                            List<FansBean> list = gson.fromJson(responseJson.getJSONObject("Data").getString("list"), new TypeToken<List<FansBean>>() {
                            }.getType());
                            // Items are appended, not replaced, so calling the request again would
                            // add its rows after the ones already shown.
                            beanlist.addAll(list);
                            mine_fansAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a failed request only the loading dialog is closed; the list stays as
                        // it was.
                        promptDialog.dismiss();
                    }


                });

    }

}
