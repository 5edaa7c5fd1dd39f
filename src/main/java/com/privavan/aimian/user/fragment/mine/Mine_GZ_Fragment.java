/*
 * Loads one of two follow lists for the current user, chosen by the title argument, and opens a
 * user's post screen when a row is tapped. onCreateView binds the views, sets up the list and
 * click listener, then builds the adapter over beanlist and sends a single request through
 * postgzList. A successful response is parsed into GZBean items and appended to the shared list.
 * The request carries this fragment's tag and is cancelled in onDestroyView before the views are
 * unbound.
 */
package com.privavan.aimian.user.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.privavan.aimian.bean.GZBean;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.user.activity.mine.Mine_FBActivity;
import com.privavan.aimian.user.adapter.Mine_GZAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mingle.widget.LoadingView;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */

public class Mine_GZ_Fragment extends Fragment {

    private View view;
    private Unbinder unbinder;
    private Mine_GZAdapter mine_gzAdapter;
    /**
     * Bound by ButterKnife in onCreateView; usable only until onDestroyView unbinds them.
     */
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.loadView)
    public LoadingView loadView;

    private String strindex = "";
    /**
     * The adapter holds this same list; items are only ever appended here, never cleared, so each
     * successful response adds to what is already there.
     */
    private List<GZBean> beanlist = new ArrayList<>();

    /**
     * Stores the title under "title", which onCreateView reads to choose the list.
     */
    public static Mine_GZ_Fragment newInstance(String s) {
        Mine_GZ_Fragment fragment = new Mine_GZ_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", s);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine_gz, null);
        unbinder = ButterKnife.bind(this, view);
        // Read before initData, because the adapter and the request both depend on it.
        strindex = getArguments().getString("title");
        initView();
        initData();
        return view;
    }

    private void initView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Opens Mine_FBActivity with the tapped bean's Mark passed as ilomark.
                startActivity(new Intent(getActivity(), Mine_FBActivity.class).putExtra("ilomark", beanlist.get(position).getMark()));
            }
        });
    }

    private void initData() {
        mine_gzAdapter = new Mine_GZAdapter(getContext(), R.layout.item_mine_gz, beanlist, strindex, loadView);
        recyclerView.setAdapter(mine_gzAdapter);

        // This is the only request the fragment sends; there is no refresh or paging.
        postgzList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending list request so its callback does not touch views after unbind.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    private void postgzList() {

        HttpParams params = new HttpParams();
        // Expects usermark to be stored in Hawk as JSON and sends its Mark field as the user
        // identifier.
        params.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        // Only the exact title "关注的人" sends Moid 0; every other title sends 1.
        if (strindex.equals("关注的人")) {
            params.put("Moid", "0");
        } else {
            params.put("Moid", "1");
        }

        OkGo.<String>post(AppUtil.MyURL + "Index/AM_FollowList")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==获取关注列表==" + response.body());
                        String json = response.body();
                        JSONObject jsonobj = JSONObject.parseObject(json);
                        String state = jsonobj.getString("State");
                        // Only State "1" appends parsed items; any other state just leaves the
                        // loading view hidden.
                        if (state.equals("1")) {
                            Gson gson = new Gson();
                            List<GZBean> list = gson.fromJson(jsonobj.getJSONObject("Data").getString("list"), new TypeToken<List<GZBean>>() {
                            }.getType());
                            beanlist.addAll(list);
                            mine_gzAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // On failure the list stays as it was, and only the loading indicator is
                        // removed.
                        loadView.setVisibility(View.GONE);
                    }
                });
    }
}
