/*
 * Lists the seller's orders for one tab in a swipe-menu RecyclerView. onCreateView binds the
 * layout and reads the "title" argument, then calls initView and initData in that order. initView
 * sets the layout manager, the row gaps and the tap handler, and initData gives the adapter its
 * rows. A tap on any row opens OrderDeliver_goodsActivity with no extras, so the same screen opens
 * whichever row is tapped.
 */
package com.privavan.aimian.business.fragment.order;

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
import com.privavan.aimian.business.activity.order.OrderDeliver_goodsActivity;
import com.privavan.aimian.business.adapter.Business_OrderListAdapter;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's orders for one tab, as the user side's Order_State_Fragment shows the user's. The tab
 * label arrives as the "title" argument. A row opens the delivery screen.
 */
public class Business_Order_State_Fragment extends Fragment {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    private View view;
    private Unbinder unbinder;
    private Business_OrderListAdapter orderListAdapter;
    private String strindex = "";

    /**
     * Build the fragment through this method: onCreateView reads "title" from the arguments, and a
     * bare constructor would leave getArguments() null.
     */
    public static Business_Order_State_Fragment newInstance(String title) {
        Business_Order_State_Fragment fragment = new Business_Order_State_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_order_state, null);
        unbinder = ButterKnife.bind(this, view);
        strindex = getArguments().getString("title");
        initView();
        initData();
        return view;
    }

    private void initView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        // The listener is set on the SwipeMenuRecyclerView itself, so it gets each tap together
        // with the position that was tapped.
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                startActivity(new Intent(getContext(), OrderDeliver_goodsActivity.class));
            }
        });
    }

    private void initData() {
        // Like the user side's order list, the rows are placeholders: six rows, each showing the
        // bundled sample picture.
        List<String> beanlist = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            beanlist.add("");
        }
        orderListAdapter = new Business_OrderListAdapter(getContext(), R.layout.item_orderlist, beanlist);
        recyclerView.setAdapter(orderListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the fragment's view is destroyed.
        unbinder.unbind();
    }
}
