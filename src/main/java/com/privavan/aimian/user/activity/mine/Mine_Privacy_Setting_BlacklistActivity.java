/*
 * Lists blacklist entries in a SwipeMenuRecyclerView. initView must run before initData: it sets a
 * LinearLayoutManager and a SpaceItemDecoration built with 10. initData then builds a list of six
 * empty strings and hands it to Mine_Privacy_Setting_BlacklistAdapter with the item layout, so the
 * number of rows follows the list's size.
 */
package com.privavan.aimian.user.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.adapter.Mine_Privacy_Setting_BlacklistAdapter;
import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Mine_Privacy_Setting_BlacklistActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    /**
     * Holds the adapter built in initData; it is not reassigned after that.
     */
    private Mine_Privacy_Setting_BlacklistAdapter mine_privacy_setting_blacklistAdapter;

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
        // A layout manager must be set before the list can lay out rows; LinearLayoutManager's
        // default orientation is vertical.
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addItemDecoration(new SpaceItemDecoration(10));

    }

    private void initData() {
        // Six entries are added, so the adapter receives six rows.
        List<String> beanlist =new ArrayList<>();
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");
        beanlist.add("");

        mine_privacy_setting_blacklistAdapter = new Mine_Privacy_Setting_BlacklistAdapter(this,R.layout.item_mine_privacy_setting_blacklist,beanlist);
        recyclerView.setAdapter(mine_privacy_setting_blacklistAdapter);




    }


    @Override
    public int intiLayout() {
        return R.layout.activity_mine_privacy_setting_blacklist;
    }

}
