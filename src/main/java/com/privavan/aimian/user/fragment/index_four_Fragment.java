/*
 * Shows a merchant list with a search field; the list comes from one POST to the app server and is
 * refreshed by pulling down. onCreateView inflates the page plus a header and a footer view and
 * binds the views. initView then wires the search label, list layout, header, footer and click
 * handler, and initData attaches the adapter to businessList and sends the first request. The
 * callback rebuilds businessList in place, keeping only merchants with a non-empty image, then
 * notifies the adapter. A click opens that merchant's page by its mark.
 */
package com.privavan.aimian.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.BusinessBrandBean;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.user.activity.BusinessHomeActivity;
import com.privavan.aimian.user.adapter.MainShopListAdapter;
import com.liaoinstan.springview.acfunheader.AcFunHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mingle.widget.LoadingView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class index_four_Fragment extends Fragment {
    private String strindex = "";
    private MainShopListAdapter shopListAdapter;
    /**
     * Holds only merchants with a non-empty image; postBusinessList refills it in place, and both
     * the adapter and the click handler read it.
     */
    private List<BusinessBrandBean> businessList = new ArrayList<>();
    @BindView(R.id.tv_cannle)
    TextView tvCannle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.loading)
    LoadingView loading;

    /**
     * head_View and footer_View are inflated with no parent, then given LinearLayout params in
     * initView and attached to the list.
     */
    private View view, head_View, footer_View;
    private Unbinder unbinder;

    /**
     * 为这个Fragment传递状态
     *
     * @param contentTitle 标题
     * @return index_four_Fragment
     */
    public static index_four_Fragment newInstance(String contentTitle) {
        index_four_Fragment contentFragment = new index_four_Fragment();
        Bundle args = new Bundle();
        args.putString("title", contentTitle);
        contentFragment.setArguments(args);
        return contentFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_four, null);
        // Inflated here, alongside the page, so that initView can size and attach them right after
        // binding.
        head_View = inflater.inflate(R.layout.view_main_three_head, null);
        footer_View = inflater.inflate(R.layout.view_main_three_footer, null);
        unbinder = ButterKnife.bind(this, view);
        strindex = getArguments().getString("title");
        initView();
        initData();
        return view;
    }

    private void initView() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted: typing "a" into an empty field
                // gives start 0, count 1, so the label reads 取消. Deleting that last character
                // gives start 0, count 0, so it reads 搜索. A deletion further in has start > 0, so
                // it leaves the label unchanged.
                if (count > 0) {
                    tvCannle.setText("取消");
                } else if (count == 0 && start == 0) {
                    tvCannle.setText("搜索");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());// 布局管理器。
        recyclerView.setLayoutManager(mLayoutManager);// 设置布局管理器
        recyclerView.addItemDecoration(new DefaultItemDecoration(1));// 添加分割线。
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixel values, not dp: 35 px on each side of the header.
        layoutParams.leftMargin = 35;
        layoutParams.rightMargin = 35;
        head_View.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams_footer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The footer gets 90 px on each side and 100 px below.
        layoutParams_footer.leftMargin = 90;
        layoutParams_footer.rightMargin = 90;
        layoutParams_footer.bottomMargin = 100;
        footer_View.setLayoutParams(layoutParams_footer);

        // Header and footer are added here in initView, before initData sets the adapter.
        recyclerView.addHeaderView(head_View);
        recyclerView.addFooterView(footer_View);

        // The click position indexes businessList, the filtered list of merchants with images.
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // 打开商家主页
                startActivity(new Intent(getActivity(), BusinessHomeActivity.class).putExtra("shop_mark", businessList.get(position).getMark()));
            }
        });

        // Only a header is set and onLoadmore is empty, so only pulling down triggers a reload.
        springview.setHeader(new AcFunHeader(getActivity(),R.drawable.refresh_bg));
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                loading.setVisibility(View.VISIBLE);
                postBusinessList();
            }

            @Override
            public void onLoadmore() {
            }
        });
    }

    private void initData() {
        // The adapter shows businessList, which the request callback refills in place.
        shopListAdapter = new MainShopListAdapter(getContext(), R.layout.item_main_shop_list, businessList);
        recyclerView.setAdapter(shopListAdapter);
        // First load; later loads come only from pull-down refresh.
        postBusinessList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    private void postBusinessList() {
        loading.setVisibility(View.VISIBLE);
        PostRequest<String> request = OkGo.<String>post(AppUtil.MyURL + "Index/AM_BusinessList")
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The list is cleared on every successful answer, before State is checked; onError
                // does not clear it, so the old rows stay visible.
                businessList.clear();
                loading.setVisibility(View.GONE);
                if (springview != null) {
                    springview.onFinishFreshAndLoad();
                }
                Log.i("==", "==获取商家列表==" + response.body());
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                // This endpoint signals success with State "0", unlike the home tab's requests,
                // which check for "1".
                if (obj.getString("State").equals("0")) {
                    Gson gson = new Gson();
                    List<BusinessBrandBean> businessBrandBeanList = gson.fromJson(obj.getJSONObject("Data").getString("list"), new TypeToken<List<BusinessBrandBean>>() {
                    }.getType());
                    // 只保留有图片的商家
                    for (int j = 0; j < businessBrandBeanList.size(); j++) {
                        // For example, if three merchants are parsed and the second has an empty
                        // image, two are kept, and the second row now shows what was the third.
                        if (!StringUtils.isEmpty(businessBrandBeanList.get(j).getImg())) {
                            businessList.add(businessBrandBeanList.get(j));
                        }
                    }
                }
                // Notifies only after filtering, so adapter positions match the filtered list
                // that the click handler indexes, and after any other State the emptied list.
                shopListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request leaves businessList and the adapter untouched; only the
                // indicator and the refresh state are reset.
                loading.setVisibility(View.GONE);
                if (springview != null) {
                    springview.onFinishFreshAndLoad();
                }
            }

        });
    }
}
