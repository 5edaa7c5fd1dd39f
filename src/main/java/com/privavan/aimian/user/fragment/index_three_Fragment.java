/*
 * Inflates fragment_three and, through ButterKnife's @OnClick, starts one of three compose
 * activities when its button is tapped. Each intent carries the hosting MainActivity's
 * userInfoBean under "userinfo", read at the moment of the tap. onCreateView stores the title
 * argument in strindex, and the ButterKnife binding made there is released in onDestroyView.
 */
package com.privavan.aimian.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privavan.aimian.R;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.fb.FB_CWZActivity;
import com.privavan.aimian.user.activity.fb.FB_DTActivity;
import com.privavan.aimian.user.activity.fb.FB_MoneyActivity;

/**
 * 发布: the entries to the three compose screens. Each gets the signed-in account as "userinfo"
 * (null for a guest, whom the compose screens ask to log in when they send).
 */
public class index_three_Fragment extends Fragment implements View.OnClickListener {

    private View view;
    private Unbinder unbinder;
    private String strindex = "";

    /**
     * onCreateView reads "title" from the arguments, so instances are created through this method.
     */
    public static index_three_Fragment newInstance(String contentTitle) {
        index_three_Fragment contentFragment = new index_three_Fragment();
        Bundle args = new Bundle();
        args.putString("title", contentTitle);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_three, null);
        // Binding here also wires the @OnClick handler to the three buttons.
        unbinder = ButterKnife.bind(this, view);
        strindex = getArguments().getString("title");
        return view;
    }

    @OnClick({R.id.tv_fb_dt, R.id.tv_fb_money, R.id.tv_fb_cwz})
    @Override
    public void onClick(View v) {
        // An id outside the three bound ones falls through with no action.
        switch (v.getId()) {
            case R.id.tv_fb_dt://返图
                // The host must be MainActivity; any other activity makes this cast throw
                // ClassCastException.
                startActivity(new Intent(getActivity(), FB_DTActivity.class)
                        .putExtra("userinfo", ((MainActivity) getActivity()).userInfoBean));
                break;
            case R.id.tv_fb_money://有价发布
                startActivity(new Intent(getActivity(), FB_MoneyActivity.class)
                        .putExtra("userinfo", ((MainActivity) getActivity()).userInfoBean));
                break;
            case R.id.tv_fb_cwz://出物/求物
                startActivity(new Intent(getActivity(), FB_CWZActivity.class)
                        .putExtra("userinfo", ((MainActivity) getActivity()).userInfoBean));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the references to the destroyed view, and the next onCreateView binds
        // again.
        unbinder.unbind();
    }
}
