/*
 * Shows the home tab: a banner of jump images and two grids, one of types and one of styles, each
 * filled by a POST to the app server. onCreateView binds the views, lets initView set up layouts
 * and click handlers, then lets initData attach adapters to the field lists and send the three
 * requests. Pull-down refresh sends the same three. Each callback parses the JSON body and refills
 * a shared list in place before notifying its adapter, so the click handlers read the same lists
 * the grids display. posttype picks which list to refill from its pid argument.
 */
package com.privavan.aimian.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.JumpBean;
import com.privavan.aimian.bean.StyleOrTypeBean;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.GlideImageLoader;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.publicactivity.WebViewActivity;
import com.privavan.aimian.publicactivity.WebViewEveryOneActivity;
import com.privavan.aimian.user.activity.search.SearchActivity;
import com.privavan.aimian.user.activity.shop.ShopListActivity;
import com.privavan.aimian.user.adapter.MainMenuAdapter;
import com.privavan.aimian.user.adapter.MainShopAdapter;
import com.liaoinstan.springview.acfunheader.AcFunFooter;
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
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class index_first_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Receives the title passed through newInstance; onCreateView reads it from the arguments.
     */
    private String strindex = "";
    private MainMenuAdapter mainMenuAdapter;
    private MainShopAdapter mainShopAdapter;
    /**
     * Jump entries behind the banner, kept in the same order as the image URLs handed to it, so a
     * banner position indexes this list.
     */
    private List<JumpBean> imgs = new ArrayList<>();
    /**
     * Refilled by posttype with any pid other than "1" and shown by the four-column grid; clicks
     * on that grid open the product list by type.
     */
    private List<StyleOrTypeBean> menuBeanList = new ArrayList<>();
    /**
     * Refilled by posttype("1") and shown by the two-column grid in recyclerView_shop; clicks
     * there open the product list by style.
     */
    private List<StyleOrTypeBean> seriesBeanList = new ArrayList<>();
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.recyclerView_shop)
    SwipeMenuRecyclerView recyclerView_shop;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.loading)
    LoadingView loading;
    @BindView(R.id.nested_scrollView)
    NestedScrollView nested_scrollView;
    private View view;
    private Unbinder unbinder;

    /**
     * 为这个Fragment传递状态
     *
     * @param contentTitle 标题
     */
    public static index_first_Fragment newInstance(String contentTitle) {
        index_first_Fragment contentFragment = new index_first_Fragment();
        Bundle args = new Bundle();
        // The "title" key must match the one onCreateView reads back.
        args.putString("title", contentTitle);
        contentFragment.setArguments(args);
        return contentFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_first, null);
        // Binding must come before initView and initData, because both touch the bound views; the
        // returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        strindex = getArguments().getString("title");
        initView();
        initData();
        return view;
    }

    private void initView() {
        // Four columns for the type menu.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4);// 布局管理器。
        recyclerView.setLayoutManager(mLayoutManager);// 设置布局管理器
        recyclerView.addItemDecoration(new DefaultItemDecoration(1));// 添加分割线。
        // The position indexes menuBeanList directly, and that entry's mark is sent as selMark
        // with the type label as selectType.
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // 按类型打开商品列表
                startActivity(new Intent(getActivity(), ShopListActivity.class).putExtra("selectType", "类型").putExtra("selMark", menuBeanList.get(position).getMark()));
            }
        });
        springview.setHeader(new AcFunHeader(getActivity(), R.drawable.refresh_bg));
        springview.setFooter(new AcFunFooter(getActivity(), R.drawable.refresh_bg));
        // Pull-down reruns the same three requests as initData; onLoadmore is empty, so pulling up
        // loads nothing.
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                postJumpImg();
                posttype("1");
                posttype("2");

            }

            @Override
            public void onLoadmore() {
            }
        });

        // Two columns for the style grid.
        RecyclerView.LayoutManager mLayoutManager_shop = new GridLayoutManager(getContext(), 2);// 布局管理器。
        recyclerView_shop.setLayoutManager(mLayoutManager_shop);// 设置布局管理器
        recyclerView_shop.addItemDecoration(new DefaultItemDecoration(1));// 添加分割线。
        // Nested scrolling is turned off on both grids, so scroll gestures pass to their parent
        // instead of being consumed by the lists.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView_shop.setNestedScrollingEnabled(false);
        recyclerView_shop.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // 按风格打开商品列表
                startActivity(new Intent(getActivity(), ShopListActivity.class).putExtra("selectType", "风格").putExtra("selMark", seriesBeanList.get(position).getMark()));
            }
        });
    }

    private void initData() {
        // The adapters are given the field lists themselves, so the callbacks only clear, refill
        // and notify, and never replace an adapter.
        mainMenuAdapter = new MainMenuAdapter(getContext(), R.layout.item_menu_btn, menuBeanList);
        recyclerView.setAdapter(mainMenuAdapter);

        mainShopAdapter = new MainShopAdapter(getContext(), R.layout.item_main_shop, seriesBeanList);
        recyclerView_shop.setAdapter(mainShopAdapter);
        // The three requests run independently; each callback hides the loading view and ends the
        // refresh on its own, in whatever order the answers arrive.
        postJumpImg();
        posttype("1");
        posttype("2");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views are null after unbind, so the requests tagged with this fragment are
        // cancelled first and no answer arrives after this point.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @OnClick({R.id.img_phb, R.id.tv_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_phb:
                startActivity(new Intent(getActivity(), WebViewEveryOneActivity.class).putExtra("url", AppUtil.MyURL + "Index/Billboard"));// 排行榜
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));// 搜索
                break;
        }
    }

    public void postJumpImg() {
        loading.setVisibility(View.VISIBLE);
        PostRequest<String> request = OkGo.<String>post(AppUtil.MyURL + "Index/AM_Jump")
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("==", "==获取跳转图的==" + response.body());
                loading.setVisibility(View.GONE);
                if (springview != null) {
                    springview.onFinishFreshAndLoad();
                }
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                // Only State "1" rebuilds the banner; any other value leaves the previous images
                // and click targets in place.
                if (obj.getString("State").equals("1")) {
                    Gson gson = new Gson();
                    List<JumpBean> jumpBeanList = gson.fromJson(obj.getJSONObject("Data").getString("list"), new TypeToken<List<JumpBean>>() {
                    }.getType());
                    // imgstr follows the order of jumpBeanList, and imgs is refilled from that
                    // same list, so the image at banner position p is imgstr[p] and a click there
                    // reads imgs[p].
                    List<String> imgstr = new ArrayList<>();
                    for (int j = 0; j < jumpBeanList.size(); j++) {
                        imgstr.add(jumpBeanList.get(j).getURL());
                    }
                    imgs.clear();
                    imgs.addAll(jumpBeanList);
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(outMetrics);
                    // The width fills the screen and the height is the width divided by 1.8,
                    // truncated to int; a 1080 px wide screen gives a 1080 x 600 banner.
                    banner.setLayoutParams(new LinearLayout.LayoutParams(outMetrics.widthPixels, (int) (outMetrics.widthPixels / 1.8)));
                    // //设置banner样式
                    banner.setBannerAnimation(Transformer.Default);
                    // //设置轮播时间
                    banner.setDelayTime(5000);
                    // //设置指示器位置（当banner模式中有指示器时）
                    banner.setIndicatorGravity(BannerConfig.RIGHT);
                    // //设置图片集合
                    banner.setImageLoader(new GlideImageLoader());
                    // start() is called last, after the images, loader, timing and listener have
                    // all been set.
                    banner.setImages(imgstr);
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // An entry with an empty name gets no click action; otherwise its name
                            // is the page address opened in WebViewActivity.
                            if (!StringUtils.isEmpty(imgs.get(position).getName())) {
                                startActivity(new Intent(getActivity(), WebViewActivity.class)
                                        .putExtra("url", imgs.get(position).getName()) // 相应的H5页面
                                        .putExtra("title", "文章")
                                );
                            }
                        }
                    });
                    banner.start();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure the banner keeps what it showed before; only the indicator and the
                // refresh state are reset.
                loading.setVisibility(View.GONE);
                if (springview != null) {
                    springview.onFinishFreshAndLoad();
                }
            }

        });
    }

    /*
     * 方法名：posttype(String pid)
     * 获取系列和类型的
     * */
    public void posttype(final String pid) {
        loading.setVisibility(View.VISIBLE);
        // State is always sent as "0"; PID selects which list the server returns and, in the
        // callback, which grid gets refilled.
        PostRequest<String> request = OkGo.<String>post(AppUtil.MyURL + "Index/AM_TypeSetting")
                .tag(this)
                .params("State", "0")
                .params("PID", pid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loading.setVisibility(View.GONE);
                if (springview != null) {
                    springview.onFinishFreshAndLoad();
                }
                Log.i("==", "==获取风格和类型==" + response.body());
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                if (obj.getString("State").equals("1")) {
                    Gson gson = new Gson();
                    List<StyleOrTypeBean> typeBeanList = gson.fromJson(obj.getJSONObject("Data").getString("list"), new TypeToken<List<StyleOrTypeBean>>() {
                    }.getType());
                    // pid "1" refills the style grid, and any other pid refills the type menu; for
                    // example, posttype("2") clears menuBeanList, adds the parsed entries and
                    // notifies mainMenuAdapter.
                    if (pid.equals("1")) {
                        seriesBeanList.clear();
                        seriesBeanList.addAll(typeBeanList);
                        mainShopAdapter.notifyDataSetChanged();
                    } else {
                        menuBeanList.clear();
                        menuBeanList.addAll(typeBeanList);
                        mainMenuAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure both grids keep their previous contents.
                loading.setVisibility(View.GONE);
                if (springview != null) {
                    springview.onFinishFreshAndLoad();
                }
            }

        });
    }
}
