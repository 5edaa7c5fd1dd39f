/*
 * Supplies one Business_Order_State_Fragment page for each title in the list given to the
 * constructor. Tab text and fragment argument both come from that list. getItemPosition returns
 * POSITION_NONE for every page, so setrefresh makes the pager rebuild its current pages.
 */
package com.privavan.aimian.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.privavan.aimian.business.fragment.order.Business_Order_State_Fragment;

import java.util.List;

public class Business_Order_PagerAdapter extends FragmentPagerAdapter {


    private List<String> titles;
    private String po;
    private Business_Order_State_Fragment order_state_fragment;

    public Business_Order_PagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        this.titles=list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by index, so the list must cover every position up to getCount().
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
        // The page count follows the size of the title list at each call.
        return titles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }


    @Override
    public Fragment getItem(int position) {
        Log.i("==", "getItem:");
        //返回一个Fragment
        return Business_Order_State_Fragment.newInstance(titles.get(position));
    }

}
