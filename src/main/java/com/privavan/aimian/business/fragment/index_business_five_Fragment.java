/*
 * Shows the seller's orders as five pages under a tab strip. onCreateView inflates and binds the
 * layout, reads the "title" argument, then calls initView. initView fills the tab titles, hands
 * them to Business_Order_PagerAdapter on the child fragment manager, and links the strip to the
 * pager through TabStripUtils. The views bound here are released again in onDestroyView.
 */
package com.privavan.aimian.business.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.TabStripUtils;
import com.privavan.aimian.business.adapter.Business_Order_PagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单: the seller's orders, one page per order state under a tab strip.
 */
public class index_business_five_Fragment extends Fragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private View view;
    private Unbinder unbinder;
    private String strindex = "";

    /**
     * Tab titles; Business_Order_PagerAdapter hands each page its title.
     */
    private List<String> tablist = new ArrayList<>();

    /**
     * Use this instead of the bare constructor: it puts the label into the arguments, which
     * onCreateView reads back, and with no arguments getArguments() would be null.
     */
    public static index_business_five_Fragment newInstance(String title) {
        index_business_five_Fragment fragment = new index_business_five_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_five, null);
        unbinder = ButterKnife.bind(this, view);
        strindex = getArguments().getString("title");
        initView();
        return view;
    }

    private void initView() {
        // Cleared first because onCreateView runs again whenever the view is recreated, and the
        // five titles would otherwise be added a second time.
        tablist.clear();
        tablist.add("全部");
        tablist.add("待付款");
        tablist.add("待发货");
        tablist.add("已发货");
        tablist.add("已完成");

        Business_Order_PagerAdapter order_pagerAdapter = new Business_Order_PagerAdapter(getChildFragmentManager(), tablist);
        // The limit equals the page count (5), which is more than the four other pages, so no page
        // is torn down and rebuilt when the user swipes away from it.
        viewpager.setOffscreenPageLimit(tablist.size());
        viewpager.setAdapter(order_pagerAdapter);

        TabStripUtils.bind(getContext(), magicIndicator, viewpager, tablist);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding once the view is gone keeps the bound fields from holding on to the old view.
        unbinder.unbind();
    }
}
