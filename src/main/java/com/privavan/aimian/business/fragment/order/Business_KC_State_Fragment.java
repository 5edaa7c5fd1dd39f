package com.privavan.aimian.business.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.StockBean;
import com.privavan.aimian.business.adapter.Business_KCListAdapter;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mingle.widget.LoadingView;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's products in one stock state. The "title" argument is the tab's index as text and is
 * sent as the State asked for: "0" all, "1" in stock, "2" taking deposits, "3" deposits ended, "4"
 * shown only.
 */
public class Business_KC_State_Fragment extends Fragment {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.loadView)
    LoadingView loadView;

    private View view;
    private Unbinder unbinder;
    private TextView tvCount;
    private Business_KCListAdapter kcListAdapter;
    private String strindex = "";
    private List<StockBean> beanlist = new ArrayList<>();

    public static Business_KC_State_Fragment newInstance(String title) {
        Business_KC_State_Fragment fragment = new Business_KC_State_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_kc_state, null);
        unbinder = ButterKnife.bind(this, view);
        strindex = getArguments().getString("title");
        initView();
        initData();
        return view;
    }

    private void initView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        // One header row above the products (their count). Business_KCListAdapter's row buttons
        // count it: they act on the item at the row's list position minus one.
        tvCount = new TextView(getContext());
        tvCount.setPadding(30, 20, 30, 20);
        recyclerView.addHeaderView(tvCount);
    }

    private void initData() {
        kcListAdapter = new Business_KCListAdapter(getContext(), R.layout.item_business_kc, beanlist, loadView);
        // The count follows the list, also when a row's delete removes its item.
        kcListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                tvCount.setText("共" + beanlist.size() + "件商品");
            }
        });
        recyclerView.setAdapter(kcListAdapter);
    }

    /**
     * Asked for again when the tab is shown, so a product that changed state on another tab (an
     * ended deposit) appears here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            postStockList();
        }
    }

    /**
     * The list is asked for again each time the tab shows, so edits made in the product editor
     * appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        postStockList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void postStockList() {
        loadView.setVisibility(View.VISIBLE);
        String mark = "";
        if (Hawk.contains("usermark")) {
            mark = JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark");
        }
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_StockList")
                .tag(this)
                .params("Mark", mark)
                .params("State", strindex)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The answer can arrive after onDestroyView has unbound the views.
                        if (loadView == null) {
                            return;
                        }
                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==库存商品==" + response.body());
                        JSONObject obj = JSONObject.parseObject(response.body());
                        beanlist.clear();
                        if (obj.getString("State").equals("1")) {
                            List<StockBean> list = new Gson().fromJson(obj.getJSONObject("Data").getString("list"), new TypeToken<List<StockBean>>() {
                            }.getType());
                            beanlist.addAll(list);
                        }
                        kcListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (loadView != null) {
                            loadView.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
