/*
 * Pages a ViewPager over fragments the caller builds beforehand, pairing the Shop_List_Fragment
 * list with the titles by index. The titles set the page count and the page labels.
 */
package com.privavan.aimian.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.privavan.aimian.user.fragment.shop.Shop_List_Fragment;

import java.util.List;

public class Shop_List_PagerAdapter extends FragmentPagerAdapter {
    private List<String> titles; // 页卡标题
    private List<Shop_List_Fragment> shop_list_fragment;
    private String po;
    /**
     * The fragment list must hold at least as many entries as titles, or getItem throws an index
     * error for the extra pages.
     */
    public Shop_List_PagerAdapter(FragmentManager fm,List<Shop_List_Fragment> shop_list_fragment, List<String> list) {
        super(fm);
        titles=list;
        this.shop_list_fragment=shop_list_fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
    /**
     * Stores po and calls notifyDataSetChanged; with the default getItemPosition, the prebuilt
     * pages stay where they are.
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
        // Returns the caller's instance instead of creating one; FragmentPagerAdapter asks for it
        // only when the FragmentManager holds no fragment for that page.
        return shop_list_fragment.get(position);
    }
}
