/*
 * Shows an order's detail rows in a vertical SwipeMenuRecyclerView spaced by
 * SpaceItemDecoration(20). onCreate binds views, registers the activity once in the shared list,
 * styles the status bar, then runs initView and initData in that order, since the adapter is
 * attached to the list that initView sets up. The rows come from six placeholder strings handed to
 * OrderdetailAdapter.
 */
package com.privavan.aimian.user.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.adapter.OrderdetailAdapter;
import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    private OrderdetailAdapter orderdetailAdapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        // Nested scrolling is turned off on the list.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initData() {
        // The six empty strings only set the row count to six and carry no data.
        List<String> beanlist = new ArrayList<>();
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        orderdetailAdapter = new OrderdetailAdapter(this, R.layout.item_orderdetail, beanlist);
        recyclerView.setAdapter(orderdetailAdapter);
    }

    /**
     * The annotation lists no ids, so no view is wired to this handler, and it only reads the id.
     */
    @OnClick({})
    public void onClick(View v) {
        v.getId();
    }
}
