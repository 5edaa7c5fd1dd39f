/*
 * Shows a paged, pull-to-refresh list of posts for one tab, where the tab is chosen by the title
 * passed to newInstance. onCreateView binds the views, wires the row-click and pull listeners,
 * then builds the adapter over the shared beanlist and sends the first request through postFBList.
 * Pulling down resets page to 1 and marks the next response as a refresh, so the list is replaced.
 * Pulling up advances page and appends the results. Tapping a row opens the detail screen for a
 * result, and onActivityResult writes the returned like values back into the tapped row.
 */
package com.privavan.aimian.user.fragment.dt;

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
import com.privavan.aimian.bean.DTBean;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.user.activity.dt.DT_DetailActivity;
import com.privavan.aimian.user.adapter.DT_oneAdapter;
import com.liaoinstan.springview.acfunheader.AcFunFooter;
import com.liaoinstan.springview.acfunheader.AcFunHeader;
import com.liaoinstan.springview.widget.SpringView;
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
 * 动态
 */
public class DT_one_Fragment extends Fragment {

    /**
     * ButterKnife fills these three views from the inflated layout in onCreateView, and they are
     * usable only between bind and unbind.
     */
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.loadView)
    LoadingView loadView;//等待条

    private View view;
    private Unbinder unbinder;
    private DT_oneAdapter dt_oneAdapter;
    /**
     * Holds the tab title from the arguments; postFBList maps it to ClassiFy, and the adapter
     * receives it too.
     */
    private String strindex = "";
    /**
     * The adapter holds this same list, so changes made here appear after notifyDataSetChanged.
     */
    public List<DTBean> beanlist = new ArrayList<>();

    /**
     * keyword and page are public and read by postFBList on every call, so other classes can
     * change them before a request.
     */
    public String keyword = "";//搜索的字段
    public int page = 1;//分页的页数
    /**
     * Sent as Code with every request.
     */
    private int code = 5;//每页的数量
    /**
     * Set true only by pull-down; when it is true, onSuccess clears beanlist before adding and
     * onError leaves page unchanged.
     */
    private boolean refreshtype = false;

    /**
     * Written on row tap and read in onActivityResult to pick the bean to update.
     */
    private int jumpPoition = -1;//记录跳转的位置

    /**
     * Stores the title under "title", which onCreateView reads back with getArguments, so the
     * fragment expects to be built here.
     */
    public static DT_one_Fragment newInstance(String s) {
        DT_one_Fragment fragment = new DT_one_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", s);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dt_one, null);
        unbinder = ButterKnife.bind(this, view);
        // Must be read before initView and initData, because the adapter and the first request
        // both use the title.
        strindex = getArguments().getString("title");
        initView();
        // Sends the first request with page 1 and refreshtype false, so its results are appended
        // to the empty list.
        initData();
        return view;
    }

    private void initView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                jumpPoition = position;
                // Sends the post's Mark1, the author's Mark and the current give value under
                // request code 101, which onActivityResult checks.
                startActivityForResult(new Intent(getContext(), DT_DetailActivity.class)
                        .putExtra("fb_mark", beanlist.get(position).getMark1())
                        .putExtra("fb_user_mark", beanlist.get(position).getMark())
                        .putExtra("give", beanlist.get(position).getGive())
                        , 101);

            }
        });

        springview.setHeader(new AcFunHeader(getActivity(), R.drawable.refresh_bg));//头部
        springview.setFooter(new AcFunFooter(getActivity(), R.drawable.refresh_bg));//脚步

        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {//刷新
                loadView.setVisibility(View.VISIBLE);
                // The refresh goes back to page 1, and its result replaces the list instead of
                // appending.
                page = 1;
                refreshtype = true;
                postFBList();
            }

            @Override
            public void onLoadmore() {//加载
                refreshtype = false;
                // Advances the page before the request, so for example page 2 becomes 3 and Page 3
                // is sent.
                page++;
                postFBList();
            }
        });
    }

    private void initData() {
        dt_oneAdapter = new DT_oneAdapter(getContext(), R.layout.item_dt_one, beanlist, strindex, loadView);
        recyclerView.setAdapter(dt_oneAdapter);
        postFBList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment so their callbacks do not run after the views
        // are unbound.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    public void postFBList() {
        loadView.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();

        // The stored usermark is a JSON string whose Mark field identifies the user; when nothing
        // is stored, an empty Mark is sent.
        if (Hawk.contains("usermark")){
            params.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        }else {
            params.put("Mark", "");
        }

        // Maps the tab title to a category code; a title that matches none of these sends no
        // ClassiFy at all.
        if (strindex.equals("反图")) {
            params.put("ClassiFy", "0");
        } else if (strindex.equals("关注")) {
            params.put("ClassiFy", "4");
        } else if (strindex.equals("画师")) {
            params.put("ClassiFy", "1");
        } else if (strindex.equals("手作")) {
            params.put("ClassiFy", "2");
        } else if (strindex.equals("文章")) {
            params.put("ClassiFy", "3");
        }
        params.put("Page", page);
        params.put("Code", code);
        params.put("Keyword", keyword);
        // The request is tagged with this fragment so onDestroyView can cancel it.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_ReleaseList")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadView.setVisibility(View.GONE);
                        // The clear happens inside the success callback, so a failed refresh
                        // leaves the old items on screen.
                        if (refreshtype) {//是否是刷新
                            beanlist.clear();
                        }
                        // After unbind, ButterKnife sets bound fields to null, so the view is
                        // checked before the animation is stopped.
                        if (springview != null) {
                            springview.onFinishFreshAndLoad();
                        }
                        loadView.setVisibility(View.GONE);

                        Log.i("==", "==获取发布的信息==" + response.body());
                        String json = response.body();
                        JSONObject jsonobj = JSONObject.parseObject(json);
                        String state = jsonobj.getString("State");
                        // Only State "1" adds items: Gson parses Data.list into DTBean objects,
                        // which are appended after any existing ones.
                        if (state.equals("1")) {
                            Gson gson = new Gson();
                            List<DTBean> list = gson.fromJson(jsonobj.getJSONObject("Data").getString("list"), new TypeToken<List<DTBean>>() {
                            }.getType());
                            beanlist.addAll(list);
                            dt_oneAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // Ends the pull animation on failure too; a failed load other than a refresh
                        // gives back its page, so the next load-more asks for it again, and the list
                        // is unchanged.
                        if (!refreshtype) {
                            page--;
                        }
                        if (springview != null) {
                            springview.onFinishFreshAndLoad();
                        }
                        loadView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 101; the zanNum and isZan extras from the detail screen replace the
        // give count and give flag of the remembered row.
        if (requestCode == 101 && resultCode == 101){
            beanlist.get(jumpPoition).setGiveNum(data.getStringExtra("zanNum"));
            beanlist.get(jumpPoition).setGive(data.getStringExtra("isZan"));
            dt_oneAdapter.notifyDataSetChanged();
        }
    }
}
