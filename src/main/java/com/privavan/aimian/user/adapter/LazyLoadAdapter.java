package com.privavan.aimian.user.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tabs of a shell: one page per fragment of the list, in its order. Pages are created only when
 * the pager first needs them. The activity is the host the pages belong to.
 */
public class LazyLoadAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public LazyLoadAdapter(Activity activity, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
