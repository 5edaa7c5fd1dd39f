/*
 * Shows eight fixed name strings in a vertical list, under a section that expands and collapses on
 * tap. onCreate binds views, adds the activity to AppActivityManag's list once and styles the
 * status bar. It then calls initView to set up the list's layout and spacing, and initData to
 * build the strings and attach the adapter. Taps on rl_kd swap the arrow icon and toggle
 * expandableLayout.
 */
package com.privavan.aimian.business.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.privavan.aimian.R;
import com.privavan.aimian.business.adapter.Business_OrderDeliver_goodsAdapter;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderDeliver_goodsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_kd)
    RelativeLayout rlKd;
    @BindView(R.id.expandableLayout)
    ExpandableRelativeLayout expandableLayout;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    private Business_OrderDeliver_goodsAdapter orderdetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }

        StatusBarUtil.setTransparentForImageView(this, null);//设置透明状态栏
        StatusBarUtil.setLightMode(this);

        initView();
        initData();
    }

    private void initView() {
        // LinearLayoutManager lays the rows out in a single vertical column.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));//item间隔
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);//禁止嵌套滑动
    }

    private void initData() {
        // The eight entries are hard-coded here and are not loaded from the server or from
        // storage.
        List<String> beanlist = new ArrayList<>();
        beanlist.add( "申通");
        beanlist.add( "EMS");
        beanlist.add( "顺丰");
        beanlist.add( "圆通");
        beanlist.add( "韵达");
        beanlist.add( "汇通");
        beanlist.add( "天天");
        beanlist.add( "德邦");

        // The adapter receives this same list and shows one row per string, in insertion order.
        orderdetailAdapter=new Business_OrderDeliver_goodsAdapter(this,R.layout.item_order_deliver_goods,beanlist);//有多种布局需求时，请使用MultiItemTypeAdapter
        recyclerView.setAdapter(orderdetailAdapter);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_order_deliver_goods;
    }


    @OnClick(R.id.rl_kd)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_kd:
                // The icon is chosen from the state before toggle() runs. An expanded layout gets
                // the up arrow as it collapses, and a collapsed layout gets the down arrow as it
                // opens.
                if (expandableLayout.isExpanded()) {
                    arrow.setBackgroundResource(R.drawable.icon_arrow_up);
                } else {
                    arrow.setBackgroundResource(R.drawable.icon_arrow_down);
                }
                expandableLayout.toggle();
                break;
        }
    }

}
