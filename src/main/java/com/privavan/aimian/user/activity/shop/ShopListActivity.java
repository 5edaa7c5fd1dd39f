/*
 * Shows a shop product search screen with five tabs, each backed by its own list fragment in a
 * ViewPager, and a tab strip kept in step with the pager. onCreate reads the launch extras, styles
 * the status bar, then calls initView and initData in that order. initData builds the tab titles
 * and fragments in matching order, applies any keyword from the intent, and sets up the pager and
 * indicator. Submitting the search box pushes the typed keyword into every fragment and makes each
 * reload from its first page.
 */
package com.privavan.aimian.user.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.adapter.Shop_List_PagerAdapter;
import com.privavan.aimian.user.fragment.shop.Shop_List_Fragment;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ShopListActivity extends BaseActivity{
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private  View view;

    private String strindex = "";
    /**
     * Set from the launching intent's "selectType" extra in onCreate, and null when that extra is
     * absent; it is public so other classes can read it.
     */
    public String selectType = "";
    public String selMark = "";

    /**
     * The titles and fragments are index-aligned: title i labels fragment i, because initData
     * fills both lists in the same order.
     */
    private List<String> tablist = new ArrayList<>();
    private List<Shop_List_Fragment> fragmentList = new ArrayList<>();


    @Override
    public int intiLayout() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The contains check keeps this same instance from being added to the shared activity list
        // twice.
        if (!AppActivityManag.activityList.contains(this)){
            AppActivityManag.addActivity(this);
        }
        selectType = getIntent().getStringExtra("selectType");
        selMark = getIntent().getStringExtra("selMark");
        StatusBarUtil.setTransparentForImageView(this,null);
        StatusBarUtil.setLightMode(this);
        // The search listener set in initView reads fragmentList, which initData fills; the
        // listener only runs on a later user action, after both calls have returned.
        initView();
        initData();
    }

    private void initView() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Every fragment, not just the visible one, gets the new keyword with its list
                // emptied and its page reset to 1 before reloading. Without the reset, results for
                // the new keyword would be added to the old list.
                for (int i1 = 0; i1 < fragmentList.size(); i1++) {
                    fragmentList.get(i1).keyWord =  textView.getText().toString().trim();
                    fragmentList.get(i1).beanlist.clear();
                    fragmentList.get(i1).page = 1;
                    fragmentList.get(i1).postShopList();
                }
                // Returning false leaves the editor action unconsumed, so the platform's default
                // handling for that action still runs.
                return false;
            }
        });
    }

    private void initData() {
        tablist.add("综合");
        tablist.add("销量");
        tablist.add("价格");
        tablist.add("预定");
        tablist.add("现货");

        fragmentList.add(Shop_List_Fragment.newInstance("综合"));
        fragmentList.add(Shop_List_Fragment.newInstance("销量"));
        fragmentList.add(Shop_List_Fragment.newInstance("价格"));
        fragmentList.add(Shop_List_Fragment.newInstance("预定"));
        fragmentList.add(Shop_List_Fragment.newInstance("现货"));

        // A keyword from the launcher is trimmed and stored in every fragment before the adapter
        // is set. An empty or missing keyword leaves each fragment's keyWord untouched.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("keyword")))
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).keyWord =  getIntent().getStringExtra("keyword").trim();
        }

        Shop_List_PagerAdapter mAdapter = new Shop_List_PagerAdapter(getSupportFragmentManager(), fragmentList, tablist);
        // With five pages, a limit of 5 keeps all of them in memory, so switching tabs does not
        // destroy fragments whose fields the search listener writes.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(mAdapter);

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero tabs if the title list is null.
                return tablist == null ? 0 : tablist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.blank_75));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.indicator_color));
                colorTransitionPagerTitleView.setText(tablist.get(index));
                // Tapping a title switches the pager to that tab's index, captured as final for
                // the listener.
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
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setColors(getResources().getColor(R.color.indicator_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes pager scrolls and page changes move the indicator; the navigator has to be
        // set before this.
        ViewPagerHelper.bind(magicIndicator, viewpager);
        viewpager.setCurrentItem(0);
    }
}
