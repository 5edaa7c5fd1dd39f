/*
 * Supplies one Mine_GZ_Fragment page per title for a ViewPager. Each page is created from its
 * title and labelled with it, so the title list sets both the page count and each page's argument.
 */
package com.privavan.aimian.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.privavan.aimian.user.fragment.mine.Mine_GZ_Fragment;

import java.util.List;

public class Mine_GZ_PagerAdapter extends FragmentPagerAdapter {
    private List<String> titles; // 页卡标题
    private Mine_GZ_Fragment mine_gz_fragment;
    private String po;
    public Mine_GZ_PagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        titles=list;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
    /**
     * Stores po and calls notifyDataSetChanged; with the default getItemPosition, fragments
     * already created are kept rather than rebuilt.
     */
    public void setrefresh( String po){
        this.po=po;
        notifyDataSetChanged();
        Log.i("==","setrefresh:");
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
        Log.i("==","getItem:");
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for this
        // position, so each page gets a new instance built from its title.
        return Mine_GZ_Fragment.newInstance(titles.get(position));
    }
}
