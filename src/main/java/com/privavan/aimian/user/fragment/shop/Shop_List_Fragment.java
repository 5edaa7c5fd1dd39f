/*
 * Lists products for one sort tab of ShopListActivity in a two-column staggered grid with
 * pull-to-refresh and load-more. The tab title passed to newInstance picks the State filter, and
 * the host activity's selectType and selMark pick a type or style filter. keyWord and page
 * complete the request that postShopList posts with OkGo. On a reply whose State is "1", Gson
 * parses Data.list and appends it to beanlist, which the adapter shows, so refresh clears the list
 * first while load-more only adds. page is the state shared by the refresh listener, the load-more
 * listener and the error callback.
 */
package com.privavan.aimian.user.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.Business_HomePageBean;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.user.activity.shop.ShopDetailActivity;
import com.privavan.aimian.user.activity.shop.ShopListActivity;
import com.privavan.aimian.user.adapter.Shop_ListAdapter;
import com.liaoinstan.springview.acfunheader.AcFunFooter;
import com.liaoinstan.springview.acfunheader.AcFunHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mingle.widget.LoadingView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class Shop_List_Fragment extends Fragment {


    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.loading)
    LoadingView loading;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    private Unbinder unbinder;
    private View view;
    private Shop_ListAdapter shop_listAdapter;
    private String strindex = "";

    /**
     * These are read on every postShopList call. count goes out as Code, so the first request
     * sends Page 1 and Code 6, and one load-more then sends Page 2.
     */
    public String keyWord = "";
    public int page = 1, count = 6;
    /**
     * Holds all loaded pages in order; the click listener indexes it by adapter position, so it
     * must match what the adapter shows.
     */
    public List<Business_HomePageBean> beanlist = new ArrayList<>();

    public static Shop_List_Fragment newInstance(String title) {
        Shop_List_Fragment fragment = new Shop_List_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_list, null);
        unbinder = ButterKnife.bind(this, view);

        // Without arguments from newInstance this fails, and a title outside the five known ones
        // sends no State.
        strindex = getArguments().getString("title");//index  几

        initView();
        initData();
        return view;
    }


    private void initView() {
        // Two columns; items are placed in whichever column is shorter, so heights may differ.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new DefaultItemDecoration(1));//设置间隔
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position indexes beanlist directly, and the product's mark is passed on as
                // "shopmark".
                startActivity(new Intent(getActivity(), ShopDetailActivity.class)
                        .putExtra("shopmark",beanlist.get(position).getMark())
                );
            }
        });

        springview.setHeader(new AcFunHeader(getActivity(), R.drawable.refresh_bg));
        springview.setFooter(new AcFunFooter(getActivity(), R.drawable.refresh_bg));
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新时从第1页重新开始
                page = 1;
                // The list is cleared before the request, so page 1 replaces the old items instead
                // of being appended to them, and redrawn, so no stale row indexes it meanwhile.
                beanlist.clear();
                shop_listAdapter.notifyDataSetChanged();

                postShopList();
            }


            @Override
            public void onLoadmore() {
                // page only grows here; onRefresh sets it back to 1, and a failed load-more gives
                // it back.
                page++;

                postShopList();
            }
        });

    }

    private void initData() {
        // The adapter has to exist before the first postShopList, because the success callback and
        // onRefresh call notifyDataSetChanged on it.
        shop_listAdapter = new Shop_ListAdapter(getContext(), R.layout.item_shop_list, beanlist);
        recyclerView.setAdapter(shop_listAdapter);


        // The first load uses page 1, the field's starting value.
        postShopList();


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    //获取商品的列表
    public void postShopList() {

        // ButterKnife's unbind sets the bound fields to null, so this method and its callbacks can
        // run after onDestroyView with no views.
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }

        HttpParams httpParams = new HttpParams();
        // Each known tab title maps to one State value; for example "价格" sends State 2.
        if (strindex.equals("综合")) {
            httpParams.put("State", "");
        } else if (strindex.equals("销量")) {
            httpParams.put("State", "1");
        } else if (strindex.equals("价格")) {
            httpParams.put("State", "2");
        } else if (strindex.equals("预定")) {
            httpParams.put("State", "3");
        } else if (strindex.equals("现货")) {
            httpParams.put("State", "4");
        }

        //记得这个页面 又可能携带了分类的 什么类型 什么风格的
        if (((ShopListActivity)getActivity()).selectType.equals("类型")){
            // The cast requires the host to be ShopListActivity. With selectType "类型" selMark goes
            // out as ProType, with "风格" it goes out as ProStyle, and otherwise both are sent
            // empty.
            httpParams.put("ProType",((ShopListActivity)getActivity()).selMark);
            httpParams.put("ProStyle","");
        }else if (((ShopListActivity)getActivity()).selectType.equals("风格")){
            httpParams.put("ProType","");
            httpParams.put("ProStyle",((ShopListActivity)getActivity()).selMark);
        }else {
            httpParams.put("ProType","");
            httpParams.put("ProStyle","");
        }

        httpParams.put("Keyword", keyWord);
        httpParams.put("Page", page);
        httpParams.put("Code", count);
        // isSpliceUrl(true) makes OkGo put the params into the URL query although this is a POST;
        // tag(this) marks the request with this fragment.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_ProList")
                .tag(this)
                .isSpliceUrl(true)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // This guard is needed for the same reason as the one above: the reply can
                        // arrive after the view is gone.
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        if (springview != null) {
                            // This ends whichever animation, header or footer, started the
                            // request.
                            springview.onFinishFreshAndLoad();
                        }

                        Log.i("==", "==获取商品的信息==" + response.body());
                        String msg = response.body();
                        JSONObject jsonObject_home = JSONObject.parseObject(msg);
                        String State = jsonObject_home.getString("State");


                        // Only State "1" adds data; any other State leaves beanlist and the list
                        // unchanged.
                        if (State.equals("1")) {
                            Gson gson = new Gson();
                            // Data.list is taken out as JSON text and then parsed by Gson into
                            // beans.
                            List<Business_HomePageBean> list = gson.fromJson(jsonObject_home.getJSONObject("Data").getString("list"),
                                    new TypeToken<List<Business_HomePageBean>>() {
                                    }.getType());

                            //需要把集合加载到beanlist里边
                            beanlist.addAll(list);

                            // The whole list is redrawn, including pages that were already shown.
                            shop_listAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure nothing is added, and the loading views are still hidden. The
                        // failed page is given back, so the next load-more asks for it again.
                        super.onError(response);
                        page--;
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        if (springview != null) {
                            springview.onFinishFreshAndLoad();
                        }
                    }

                });
    }

}
