package com.privavan.aimian.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.TabStripUtils;
import com.privavan.aimian.user.adapter.Fragment_second_PagerAdapter;
import com.privavan.aimian.user.fragment.dt.DT_one_Fragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态: the posts feed, one page per category under a tab strip. Each page is a DT_one_Fragment
 * built from its title, which picks the ClassiFy it lists.
 */
public class index_second_Fragment extends Fragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private View view;
    private Unbinder unbinder;
    private String strindex = "";

    /**
     * Tab titles, in the order of the pages. DT_one_Fragment maps each title to its ClassiFy.
     */
    private List<String> tablist = new ArrayList<>();
    private List<DT_one_Fragment> fragmentList = new ArrayList<>();

    /**
     * onCreateView reads "title" from the arguments, so instances are created through this method.
     */
    public static index_second_Fragment newInstance(String contentTitle) {
        index_second_Fragment contentFragment = new index_second_Fragment();
        Bundle args = new Bundle();
        args.putString("title", contentTitle);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_second, null);
        unbinder = ButterKnife.bind(this, view);
        strindex = getArguments().getString("title");
        initView();
        return view;
    }

    private void initView() {
        tablist.clear();
        fragmentList.clear();
        tablist.add("反图");
        tablist.add("关注");
        tablist.add("画师");
        tablist.add("手作");
        tablist.add("文章");
        for (int i = 0; i < tablist.size(); i++) {
            fragmentList.add(DT_one_Fragment.newInstance(tablist.get(i)));
        }

        // The pages are children of this tab, so they use the child fragment manager.
        Fragment_second_PagerAdapter pagerAdapter = new Fragment_second_PagerAdapter(getChildFragmentManager(), fragmentList, tablist);
        viewpager.setOffscreenPageLimit(tablist.size());
        viewpager.setAdapter(pagerAdapter);

        TabStripUtils.bind(getContext(), magicIndicator, viewpager, tablist);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
