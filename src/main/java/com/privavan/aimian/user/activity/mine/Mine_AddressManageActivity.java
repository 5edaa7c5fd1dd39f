/*
 * Shows the list of delivery addresses in a swipeable RecyclerView. initView sets up a vertical
 * list with spacing between rows. It also gives every row a right-side swipe menu with an edit
 * item on a green background and a delete item on a red one. A tap on a menu item closes the open
 * menu. initData then builds the row data and attaches Mine_AddressManageAdapter, so the menu
 * creator is in place before the adapter is set. The submit button opens the screen for adding an
 * address.
 */
package com.privavan.aimian.user.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.adapter.Mine_AddressManageAdapter;
import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/***
 * 文件的描述：收货地址管理
 */

public class Mine_AddressManageActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    /**
     * Created in initData and kept as a field; nothing else in this class calls it after
     * setAdapter.
     */
    private Mine_AddressManageAdapter mine_addressManageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views have to be bound before initView and initData use recyclerView.
        ButterKnife.bind(this);
        if (!AppActivityManag.activityList.contains(this))
            AppActivityManag.addActivity(this);
        StatusBarUtil.setTransparentForImageView(this, null);//设置沉浸式
        StatusBarUtil.setLightMode(this);//修改状态栏字体颜色
        initView();
        initData();
    }

    private void initView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // SpaceItemDecoration(10) puts a gap between rows; the adapter has no part in it.
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));

        // The creator is called for each row's view type and builds both sides. Only rightMenu is
        // filled, so swiping the other way shows nothing.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Both menu items share this width, so two items take 440 units across the right
                // side.
                int width = 220;
                // MATCH_PARENT makes each menu item as tall as the row it belongs to.
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                // 添加右侧的，如果不添加，则右侧不会出现菜单。
                {
                    SwipeMenuItem updataItem = new SwipeMenuItem(Mine_AddressManageActivity.this)
                            .setText("修改")
                            .setTextColor(getResources().getColor(R.color.white))
                            .setBackgroundColorResource(R.color.green_a9)
                            .setWidth(width)
                            .setHeight(height);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(Mine_AddressManageActivity.this)
                            .setText("删除")
                            .setTextColor(getResources().getColor(R.color.white))
                            .setBackgroundColorResource(R.color.red)
                            .setWidth(width)
                            .setHeight(height);
                    // The order of addMenuItem calls sets the order of the items, with edit placed
                    // before delete.
                    rightMenu.addMenuItem(updataItem);
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        /***
         * 菜单被按
         */
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // This closes the swiped row. The three getters after it only read the menu side,
                // the row position and the item position, and none of those values is used.
                menuBridge.closeMenu();//关闭被点击的菜单
                menuBridge.getDirection();//左侧还是右侧菜单
                menuBridge.getAdapterPosition();//条目在RecyclerView的position
                menuBridge.getPosition();//菜单项的position
            }
        };
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
    }

    private void initData() {

        // Each string becomes one row, so these six empty entries give six rows with
        // item_address_list as their layout.
        List<String> adderssList = new ArrayList();
        adderssList.add("");
        adderssList.add("");
        adderssList.add("");
        adderssList.add("");
        adderssList.add("");
        adderssList.add("");

        // The list is built only here, during onCreate, so returning from the add screen does not
        // rebuild it.
        mine_addressManageAdapter = new Mine_AddressManageAdapter(this, R.layout.item_address_list, adderssList);
        recyclerView.setAdapter(mine_addressManageAdapter);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_addressmanage;
    }

    @OnClick({R.id.tv_submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Opening the add screen does not finish this one, so Back returns to this list.
                startActivity(new Intent(this, Mine_Address_AddActivity.class));
                break;
        }
    }
}
