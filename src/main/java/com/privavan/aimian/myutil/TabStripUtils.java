/*
 * Builds a MagicIndicator title strip for a ViewPager from a list of titles. bind creates a
 * CommonNavigator whose adapter reads the list on demand: one colour-fading title per entry and a
 * line indicator under the selected one. A tap on a title moves the pager to that index. The
 * navigator is installed before ViewPagerHelper ties pager scrolling to the strip, and the pager
 * is then put on page 0. The list is held by reference, so its order must match the pager's pages.
 */
package com.privavan.aimian.myutil;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.privavan.aimian.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.List;

/**
 * The tab strip of a paged tab: one title per page above its ViewPager, built as Mine_GZActivity
 * builds its own.
 */
public class TabStripUtils {

    public static void bind(final Context context, MagicIndicator magicIndicator, final ViewPager viewpager, final List<String> tablist) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles over the strip's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields an empty strip rather than a NullPointerException, and
                // getTitleView is then never asked for a title.
                return tablist == null ? 0 : tablist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.indicator_color));
                colorTransitionPagerTitleView.setText(tablist.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so the third title always selects page 2.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is as wide as the title's text, not the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setColors(context.getResources().getColor(R.color.indicator_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewpager);
        viewpager.setCurrentItem(0);
    }
}
