/*
 * Supplies one Order_State_Fragment page per title for a ViewPager. Each page is created from its
 * title and labelled with it, so the title list sets both the page count and each page's argument.
 */
package com.privavan.aimian.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.privavan.aimian.user.fragment.order.Order_State_Fragment;

import java.util.List;

public class Order_PagerAdapter extends FragmentPagerAdapter {
    private List<String> titles; // 页卡标题
    private Order_State_Fragment order_state_fragment;
    private String po;
    public Order_PagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        titles=list;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
    /**
     * Stores po and calls notifyDataSetChanged; with the default getItemPosition, order pages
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
        // Called only when the FragmentManager holds no fragment for this position, so each title
        // yields one new Order_State_Fragment.
        return Order_State_Fragment.newInstance(titles.get(position));
    }
}
