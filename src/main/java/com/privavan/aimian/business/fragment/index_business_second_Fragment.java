package com.privavan.aimian.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.TabStripUtils;
import com.privavan.aimian.business.activity.shop.ShopEditActivity;
import com.privavan.aimian.business.adapter.Business_KC_PagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存: the seller's products by stock state, one page per tab, and the entry to publish a new
 * product.
 */
public class index_business_second_Fragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private View view;
    private Unbinder unbinder;
    private String strindex = "";

    /**
     * Tab titles. Business_KC_PagerAdapter hands each page its index as text, and the page asks for
     * the products whose State is that index: "0" all, "1" in stock, "2" taking deposits, "3"
     * deposits ended, "4" shown only.
     */
    private List<String> tablist = new ArrayList<>();

    public static index_business_second_Fragment newInstance(String title) {
        index_business_second_Fragment fragment = new index_business_second_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_second, null);
        unbinder = ButterKnife.bind(this, view);
        strindex = getArguments().getString("title");
        initView();
        return view;
    }

    private void initView() {
        tablist.clear();
        tablist.add("全部");
        tablist.add("现货");
        tablist.add("定金中");
        tablist.add("已结束");
        tablist.add("展示");

        Business_KC_PagerAdapter kc_pagerAdapter = new Business_KC_PagerAdapter(getChildFragmentManager(), tablist);
        viewpager.setOffscreenPageLimit(tablist.size());
        viewpager.setAdapter(kc_pagerAdapter);

        TabStripUtils.bind(getContext(), magicIndicator, viewpager, tablist);
    }

    @OnClick({R.id.tv_add_shop})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_shop://发布商品: the editor without "shopmark" starts a new product
                startActivity(new Intent(getActivity(), ShopEditActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
