/*
 * Supplies one Business_KC_State_Fragment page for each title in the list given to the
 * constructor, passing the page index as text; the third page gets "2". getItemPosition returns
 * POSITION_NONE for every page, so each setrefresh call makes the pager drop its current pages and
 * add them again.
 */
package com.privavan.aimian.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.privavan.aimian.business.fragment.order.Business_KC_State_Fragment;

import java.util.List;

public class Business_KC_PagerAdapter extends FragmentPagerAdapter {


    private List<String> titles;
    private String po;
    private Business_KC_State_Fragment kc_state_fragment;

    public Business_KC_PagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        this.titles=list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list is indexed directly, so it must hold at least getCount() entries.
        return titles.get(position);
    }

    /**
     * notifyDataSetChanged here rebuilds the shown pages' views, because getItemPosition reports
     * every page changed.
     */
    public void setrefresh(String po){
        this.po=po;
        notifyDataSetChanged();
        Log.i("==", "setrefresh:");
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The count is read from the title list on every call, so adding titles and then calling
        // notifyDataSetChanged adds pages.
        return titles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }


    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment stored for the position,
        // so a page keeps the index argument it was first given.
        Log.i("==", "getItem:");
        //返回一个Fragment
        return Business_KC_State_Fragment.newInstance(String.valueOf(position));
    }

}
