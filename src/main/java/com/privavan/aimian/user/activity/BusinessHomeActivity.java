/*
 * Shows a merchant's home page: a two-column grid of products plus a header avatar, background
 * image and shop name, all filled from one POST to Index/AM_BusinessHomePage. initView sets up the
 * grid, item taps and pull-to-refresh. initData attaches Shop_ListAdapter to
 * business_homePageBeanList and sends the first request. postShopList sends the shop's mark and
 * the stored user mark. On success it refills the shared list and header from the first entry of
 * Data.list. A pull-to-refresh shows the loading view and repeats the request, and tapping a grid
 * item opens ShopDetailActivity with that item's mark.
 */
package com.privavan.aimian.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.Business_HomePageBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.GlideCircleBorderTransform;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.activity.shop.ShopDetailActivity;
import com.privavan.aimian.user.adapter.Shop_ListAdapter;
import com.jaeger.library.StatusBarUtil;
import com.liaoinstan.springview.acfunheader.AcFunFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mingle.widget.LoadingView;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 商家的主页
 */
public class BusinessHomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_shop_bg)
    ImageView imgShopBg;
    @BindView(R.id.img_user_pic)
    ImageView imgUserPic;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    //刷新加载
    @BindView(R.id.springview)
    SpringView springview;

    @BindView(R.id.loading)
    LoadingView loading;


    private Shop_ListAdapter shop_listAdapter;

    /**
     * The adapter is built on this same list. Clearing or filling it and then calling
     * notifyDataSetChanged redraws the grid, and tap positions index into it.
     */
    private List<Business_HomePageBean> business_homePageBeanList = new ArrayList<>();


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
        return R.layout.activity_business_home;
    }

    private void initView() {
        // Span count 2 lays products out two per row.
        RecyclerView.LayoutManager mLayoutManager_shop = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager_shop);
        recyclerView.addItemDecoration(new DefaultItemDecoration(1));
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position indexes the shared list. This matches the adapter's row because both
                // use the same list object.
                startActivity(new Intent(BusinessHomeActivity.this, ShopDetailActivity.class).
                        putExtra("shopmark", business_homePageBeanList.get(position).getMark()));
            }
        });

        // Only the header refresh does anything. onLoadmore is empty, so pulling up loads no
        // further pages.
        springview.setHeader(new AcFunFooter(this, R.drawable.refresh_bg));
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The loading view shown here is hidden again in both onSuccess and onError.
                loading.setVisibility(View.VISIBLE);
                postShopList();
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    private void initData() {
        // The adapter is created before the first request, so the callback always has an adapter
        // to notify.
        shop_listAdapter = new Shop_ListAdapter(this, R.layout.item_business_shop, business_homePageBeanList);
        recyclerView.setAdapter(shop_listAdapter);

        postShopList();
    }

    private void postShopList() {
        HttpParams httpParams = new HttpParams();
        // Mark is the shop identifier taken from the "shop_mark" extra.
        httpParams.put("Mark", getIntent().getStringExtra("shop_mark"));
        // Mark1 is the "Mark" field of the JSON text stored under the Hawk key usermark. When that
        // key is absent, an empty string is sent instead.
        if (Hawk.contains("usermark")) {
            httpParams.put("Mark1", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        } else {
            httpParams.put("Mark1", "");
        }

        OkGo.<String>post(AppUtil.MyURL + "Index/AM_BusinessHomePage").tag(this).params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The list is cleared and the refresh spinner is stopped before State is
                        // checked. A response with a State other than "1" therefore leaves an
                        // empty grid and an unchanged header.
                        business_homePageBeanList.clear();
                        shop_listAdapter.notifyDataSetChanged();
                        loading.setVisibility(View.GONE);
                        if (springview != null) {
                            springview.onFinishFreshAndLoad();
                        }
                        Log.i("==", "==获取商品的信息==" + response.body());
                        String result = response.body();
                        JSONObject json = JSONObject.parseObject(result);
                        if (json.getString("State").equals("1")) {

                            Gson gson = new Gson();
                            // The product array sits as a JSON string in Data → list[0] → List.
                            // Gson parses that string into beans, and they are appended to the
                            // just-cleared list.
                            List<Business_HomePageBean> list = gson.fromJson(
                                    json.getJSONObject("Data").getJSONArray("list").getJSONObject(0).getString("List"),
                                    new TypeToken<List<Business_HomePageBean>>() {
                                    }.getType());
                            business_homePageBeanList.addAll(list);
                            shop_listAdapter.notifyDataSetChanged();

                            // The avatar comes from HeadImg and is drawn in a circle with a 1-unit
                            // white border. icon_app shows until it loads.
                            Glide.with(BusinessHomeActivity.this).
                                    load(json.getJSONObject("Data").getJSONArray("list").getJSONObject(0).getString("HeadImg"))
                                    .apply(new RequestOptions().placeholder(R.mipmap.icon_app).
                                    transform(new GlideCircleBorderTransform(BusinessHomeActivity.this, 1, getResources().getColor(R.color.white)))

                            ).into(imgUserPic);
                            // ShopImg fills the background image and Name fills the shop title,
                            // both from the same first entry of list.
                            Glide.with(BusinessHomeActivity.this).
                                    load(json.getJSONObject("Data").getJSONArray("list").getJSONObject(0).getString("ShopImg")).into(imgShopBg);
                            tvShopname.setText(json.getJSONObject("Data").getJSONArray("list").getJSONObject(0).getString("Name"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure only the loading and refresh indicators are reset, so the
                        // grid keeps whatever it showed before.
                        super.onError(response);
                        loading.setVisibility(View.GONE);
                        if (springview != null) {
                            springview.onFinishFreshAndLoad();
                        }
                    }
                });
    }

    /**
     * Tapping tv_gz only shows a warning prompt saying the feature is still in development.
     */
    @OnClick({R.id.tv_gz})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gz:
                PromptDialog promptDialog = new PromptDialog(this);
                promptDialog.showWarn("正在开发中Orz...");
                break;
        }
    }
}
