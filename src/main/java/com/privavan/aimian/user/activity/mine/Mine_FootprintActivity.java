/*
 * Shows a three-column grid of item_mine_footprint cells filled by Mine_FootprintAdapter from a
 * list built in the activity. onCreate binds the views and registers the activity once with
 * AppActivityManag. initView then sets the grid layout and spacing before initData attaches the
 * adapter. No request is made; the list is rebuilt each time the activity is created.
 */
package com.privavan.aimian.user.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.SpacesItemDecoration;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.adapter.Mine_FootprintAdapter;
import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 我的足迹
 */
public class Mine_FootprintActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    private Mine_FootprintAdapter footprintAdapter;
    private View view;
    private String strindex = "";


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


        // With three columns, the nine entries from initData fill three rows of three.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));


    }

    private void initData() {

        // Holds nine empty strings, so the grid gets nine cells whose entry values are all empty.
        List<String> beanlist = new ArrayList<>();
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");


        footprintAdapter = new Mine_FootprintAdapter(this, R.layout.item_mine_footprint, beanlist, strindex);
        recyclerView.setAdapter(footprintAdapter);


    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_footprint;
    }

}
