/*
 * Shows the merchant's shop page: avatar, background and name from the hosting
 * MainActivity_Business's userInfoBean, above a paged two-column list of Business_HomePageBean
 * items from Index/AM_BusinessHomePage. The page field links the SpringView callbacks and
 * postShopList. Pull-to-refresh resets it to 1 and empties the list, and load-more advances it.
 * Every response is appended to the one list the adapter renders. Tapping a row opens
 * ShopDetailActivity for that item's Mark.
 */
package com.privavan.aimian.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.Business_HomePageBean;
import com.privavan.aimian.business.MainActivity_Business;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.GlideCircleBorderTransform;
import com.privavan.aimian.user.activity.shop.ShopDetailActivity;
import com.privavan.aimian.user.adapter.Shop_ListAdapter;
import com.liaoinstan.springview.acfunheader.AcFunFooter;
import com.liaoinstan.springview.acfunheader.AcFunHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class index_business_four_Fragment extends Fragment implements View.OnClickListener {

    private View view;
    private Unbinder unbinder;
    private String strindex = "";
    @BindView(R.id.img_user_pic)
    ImageView imgUserPic;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.img_shop_bg)
    ImageView imgShopBg;
    /**
     * Created in initData and bound to business_homePageBeanList, which it renders directly; the
     * refresh and response code change that list and then notify the adapter.
     */
    private Shop_ListAdapter shop_listAdapter;
    /**
     * Page number sent with each request: it starts at 1, is reset to 1 on refresh and goes up by
     * one on each load-more.
     */
    private int page = 1;
    /**
     * Sent as "Code" with every list request; nothing in this class changes it.
     */
    private int code = 5;
    private List<Business_HomePageBean> business_homePageBeanList = new ArrayList<>();

    public static index_business_four_Fragment newInstance(String title) {
        index_business_four_Fragment fragment = new index_business_four_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_four, null);
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        strindex = bundle.getString("title");

        initView();

        initData();

        return view;
    }


    private void initView() {

        // Two-column vertical staggered grid; nested scrolling is turned off for the list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new DefaultItemDecoration(1));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position indexes business_homePageBeanList, which matches the rows because
                // the adapter holds this same list; the item's Mark goes to ShopDetailActivity as
                // "shopmark".
                startActivity(new Intent(getActivity(), ShopDetailActivity.class).putExtra("shopmark", business_homePageBeanList.get(position).getMark()));
            }
        });

        springview.setHeader(new AcFunHeader(getActivity(), R.drawable.refresh_bg));
        springview.setFooter(new AcFunFooter(getActivity(), R.drawable.refresh_bg));
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over: page 1 and an empty list, redrawn at once so old items
                // vanish before the new page arrives.
                page = 1;
                business_homePageBeanList.clear();
                shop_listAdapter.notifyDataSetChanged();
                postShopList();
            }

            @Override
            public void onLoadmore() {
                // Asks for the next page and appends it; after the first load page is 1, so two
                // load-mores fetch pages 2 and 3.
                page++;
                postShopList();
            }
        });
    }


    /**
     * 加载数据
     */
    private void initData() {
        // The request goes out before shop_listAdapter exists; its callback runs later on the main
        // thread, after this method has set the adapter.
        postShopList();
        Glide.with(getActivity())
                .load(((MainActivity_Business) getActivity()).userInfoBean.getHeadImg())
                .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error)
                        .transform(new GlideCircleBorderTransform(getContext(), 1, getActivity().getResources().getColor(R.color.white))))
                .into(imgUserPic);

        // Background image is loaded as-is, with no placeholder or transform.
        Glide.with(this)
                .load(((MainActivity_Business) getActivity()).userInfoBean.getBackgroundImg())
                .into(imgShopBg);


        tvShopname.setText(((MainActivity_Business) getActivity()).userInfoBean.getNName());

        shop_listAdapter = new Shop_ListAdapter(getContext(), R.layout.item_business_shop, business_homePageBeanList);

        recyclerView.setAdapter(shop_listAdapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Posts Mark from the stored "usermark", plus Page and Code. On State "1" the string at
     * Data.list[0].List is parsed by Gson into Business_HomePageBean objects and appended, never
     * replacing rows; refresh clears the list first when it wants a fresh start.
     */
    private void postShopList() {
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_BusinessHomePage")
                .tag(this)
                .params("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"))
                .params("Page", page)
                .params("Code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Called on both success and error so the SpringView header or footer
                        // stops spinning; a State other than "1" adds no rows.
                        springview.onFinishFreshAndLoad();
                        Log.i("==", "==获取商品的信息==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("State").equals("1")) {

                            Gson gson = new Gson();
                            List<Business_HomePageBean> list = gson.fromJson(obj.getJSONObject("Data").getJSONArray("list").getJSONObject(0).getString("List"), new TypeToken<List<Business_HomePageBean>>() {
                            }.getType());
                            business_homePageBeanList.addAll(list);
                            shop_listAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        springview.onFinishFreshAndLoad();
                    }
                });
    }

}
