/*
 * Shows one order-status tab as a vertical list. newInstance stores the tab title in the
 * arguments, and onCreateView reads it back, binds the views with ButterKnife and then sets up the
 * list. The list is filled through OrderListAdapter with six empty-string entries, and tapping a
 * row opens OrderDetailActivity. onDestroyView releases the binding made in onCreateView.
 */
package com.privavan.aimian.user.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.user.activity.order.OrderDetailActivity;
import com.privavan.aimian.user.adapter.OrderListAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Order_State_Fragment extends Fragment {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    private Unbinder unbinder;
    private View view;
    private OrderListAdapter orderListAdapter;
    private String strindex = "";


    /**
     * The title travels in the arguments bundle under "title", so the fragment has to be created
     * here; built with the bare constructor, getArguments() is null and onCreateView fails.
     */
    public static Order_State_Fragment newInstance(String title) {
        Order_State_Fragment fragment = new Order_State_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_state, null);
        // Binding has to happen before initView, which uses recyclerView; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        strindex = getArguments().getString("title");//index  几

        initView();
        initData();
        return view;
    }

    private void initView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));//设置间隔
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The tapped position is not passed on, so every row opens the same detail screen.
                startActivity(new Intent(getContext(), OrderDetailActivity.class));
            }
        });

    }

    private void initData() {
        List<String> beanlist = new ArrayList<>();
        // Six entries give the adapter six rows; the strings themselves are empty.
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");

        orderListAdapter = new OrderListAdapter(getContext(), R.layout.item_orderlist, beanlist);
        recyclerView.setAdapter(orderListAdapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is released while the fragment instance may live on, so the bound view
        // references are dropped here.
        unbinder.unbind();
    }
}
