/*
 * Shows two tabs, 关注的人 and 关注商家, as pages of a ViewPager fed by Mine_GZ_PagerAdapter, with a
 * MagicIndicator title bar above them. initView fills tablist first and builds the pager adapter
 * from it. It then calls initMagicIndicator, whose navigator adapter reads the same list for the
 * tab count and titles. Tapping a title moves the pager. ViewPagerHelper feeds pager scrolling
 * back to the indicator, so the two stay in step.
 */
package com.privavan.aimian.user.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.adapter.Mine_GZ_PagerAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * @描述 我的关注
 */
public class Mine_GZActivity extends BaseActivity {


    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Order matters: index 0 is both the first page and the first title, since the pager adapter
     * and the navigator both read from this list.
     */
    private List<String> tablist = new ArrayList<>();


    private UserInfoBean userinfo;
    private PromptDialog promptDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }

        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);

        userinfo = (UserInfoBean) getIntent().getSerializableExtra("userinfo");

        initView();
        initData();

    }

    private void initView() {

        promptDialog = new PromptDialog(this);

        tablist.add("关注的人");
        tablist.add("关注商家");

        Mine_GZ_PagerAdapter gz_pagerAdapter = new Mine_GZ_PagerAdapter(getSupportFragmentManager(), tablist);
        // A limit of 10 is above the two pages, so once created both pages are kept rather than
        // rebuilt when swiped away.
        viewpager.setOffscreenPageLimit(10);
        viewpager.setAdapter(gz_pagerAdapter);

        initMagicIndicator();

    }

    private void initData() {

    }


    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the bar's width instead of letting the bar
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when the list is null, giving an empty bar instead of a crash.
                return tablist == null ? 0 : tablist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title shifts between white and indicator_color as its page scrolls into or
                // out of selection.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.indicator_color));
                colorTransitionPagerTitleView.setText(tablist.get(index));
                // index is final so that the listener captures this tab's own position; a tap
                // jumps the pager to that page.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        viewpager.setCurrentItem(index);

                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline matches the width of the title text, speeding up at the start of a
                // move and slowing down at its end.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setColors(getResources().getColor(R.color.indicator_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding after the navigator is set lets page scroll and selection events drive the title
        // colors and the underline.
        ViewPagerHelper.bind(magicIndicator, viewpager);
        // Opens on the first tab.
        viewpager.setCurrentItem(0);

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_gz;
    }


}
