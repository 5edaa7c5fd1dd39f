/*
 * Serves a fixed list of DT_one_Fragment pages to a ViewPager, taking tab titles from a parallel
 * list. The page count comes from titles, so the fragment list must be at least as long.
 * FragmentPagerAdapter keeps a created fragment attached, so getItem runs only the first time each
 * position is needed.
 */
package com.privavan.aimian.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.privavan.aimian.user.fragment.dt.DT_one_Fragment;

import java.util.List;

public class Fragment_second_PagerAdapter extends FragmentPagerAdapter {

    private List<DT_one_Fragment> dt_one_fragment;
    private List<String> titles;
    private String po;

    public Fragment_second_PagerAdapter(FragmentManager fm, List<DT_one_Fragment> list, List<String> strings) {
        super(fm);
        this.dt_one_fragment = list;
        this.titles = strings;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * getItemPosition is not overridden, so FragmentPagerAdapter's default keeps existing pages in
     * place; only the count is re-read.
     */
    public void setrefresh(String po) {
        this.po = po;
        notifyDataSetChanged();
        Log.i("==", "setrefresh:");
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        Log.i("==", "getItem:");
        return dt_one_fragment.get(position);

    }

}
