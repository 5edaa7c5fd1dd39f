/*
 * Hosts a four-page ViewPager under a five-entry bottom tab strip and keeps the strip's icons and
 * text colours in step with the visible page, whether the user taps a tab or swipes. onCreate
 * binds the views and registers the activity with AppActivityManag before initView builds the
 * pages, because initView touches bound views. The current user's UserInfoBean is parsed from the
 * Hawk "usermark" entry at creation and again on every resume. Results from launched activities go
 * to all pages, and a second back press within two seconds closes every registered activity.
 */
package com.privavan.aimian.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.business.fragment.index_business_first_Fragment;
import com.privavan.aimian.business.fragment.index_business_five_Fragment;
import com.privavan.aimian.business.fragment.index_business_four_Fragment;
import com.privavan.aimian.business.fragment.index_business_second_Fragment;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.adapter.LazyLoadAdapter;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class MainActivity_Business extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.fl_vp)
    ViewPager viewPager;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.ll_four)
    LinearLayout ll_four;
    @BindView(R.id.ll_five)
    LinearLayout ll_five;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint instead of exiting.
     */
    private long mExitTime;

    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    @BindView(R.id.iv_four)
    ImageView iv_four;
    @BindView(R.id.iv_five)
    ImageView iv_five;
    public LazyLoadAdapter lazyLoadAdapter;
    private int mSelectedPosition = 0;
    private List<Fragment> fragments = new ArrayList<>();
    public UserInfoBean userInfoBean;

    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finds every @BindView field in the window's decor view through
        // MainActivity_Business_ViewBinding, which throws if any id is missing, so the layout must
        // already be in place; only super.onCreate runs before this.
        ButterKnife.bind(this);
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        promptDialog = new PromptDialog(this);
        initData();
    }

    private void initData() {
        // A stored string that is not valid JSON for this bean makes fromJson throw
        // JsonSyntaxException out of onCreate.
        userInfoBean = new Gson().fromJson(Hawk.get("usermark", ""), UserInfoBean.class);
        initView();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_main_business;
    }

    private void initView() {
        // ll_three gets no listener and has no page, so the pager positions 0 to 3 pair with tabs
        // one, two, four and five; tapping ll_four, for example, shows position 2.
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_four.setOnClickListener(this);
        ll_five.setOnClickListener(this);
        fragments.add(index_business_first_Fragment.newInstance("1"));
        fragments.add(index_business_second_Fragment.newInstance("2"));
        fragments.add(index_business_four_Fragment.newInstance("4"));
        fragments.add(index_business_five_Fragment.newInstance("5"));
        lazyLoadAdapter = new LazyLoadAdapter(MainActivity_Business.this, getSupportFragmentManager(), fragments);
        // A limit of 5 covers all four pages from any current page, so the pager keeps every page
        // attached instead of removing distant ones.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(lazyLoadAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, resetting all tabs and then lighting the one for
                // position, which is the leftmost visible page: swiping from page 0 to 1 keeps tab
                // one lit until the scroll settles on 1, while swiping back from 1 to 0 lights tab
                // one as soon as the drag begins.
                setSameColor();

                switch (position) {
                    case 0:
                        iv_one.setImageResource(R.drawable.icon_business_one_sel);
                        tvOne.setTextColor(getResources().getColor(R.color.white));
                        break;

                    case 1:
                        iv_two.setImageResource(R.drawable.icon_business_two_sel);
                        tvTwo.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 2:
                        iv_four.setImageResource(R.drawable.icon_business_four_sel);
                        tvFour.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 3:
                        iv_five.setImageResource(R.drawable.icon_business_five_sel);
                        tvFive.setTextColor(getResources().getColor(R.color.white));
                        break;
                }


            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /*
     * title:点击事件⬇⬇
     */
    @Override
    public void onClick(View v) {
        // Resets every tab so only the tapped one ends up lit; setCurrentItem then scrolls and
        // onPageScrolled repaints along the way, so tapping ll_five while on page 0 briefly lights
        // tabs two and four before tab five stays lit.
        setSameColor();
        switch (v.getId()) {
            case R.id.ll_one:
                iv_one.setImageResource(R.drawable.icon_business_one_sel);
                tvOne.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_two:
                iv_two.setImageResource(R.drawable.icon_business_two_sel);
                tvTwo.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(1);
                break;

            case R.id.ll_four:
                iv_four.setImageResource(R.drawable.icon_business_four_sel);
                tvFour.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_five:
                iv_five.setImageResource(R.drawable.icon_business_five_sel);
                tvFive.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(3);
                break;

        }
    }

    /*
     * title:公共点击效果
     */
    public void setSameColor() {
        // Returns all five tabs, including tab three, which nothing ever selects, to the
        // unselected icon and the pin_fad4d8 text colour; each caller then lights exactly one tab.
        iv_one.setImageResource(R.drawable.icon_business_one);
        iv_two.setImageResource(R.drawable.icon_business_two);
        iv_three.setImageResource(R.drawable.icon_business_three);
        iv_four.setImageResource(R.drawable.icon_business_four);
        iv_five.setImageResource(R.drawable.icon_business_five);

        tvOne.setTextColor(getResources().getColor(R.color.pin_fad4d8));
        tvTwo.setTextColor(getResources().getColor(R.color.pin_fad4d8));
        tvThree.setTextColor(getResources().getColor(R.color.pin_fad4d8));
        tvFour.setTextColor(getResources().getColor(R.color.pin_fad4d8));
        tvFive.setTextColor(getResources().getColor(R.color.pin_fad4d8));

    }

    /*
     * title:隐藏底部虚拟键
     */
    private void hideVirtualKey() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Assigning the field replaces any other system UI flags held in the window's params with
        // this one flag.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);
    }

    /*
     * 处理返回的data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page receives every result regardless of requestCode, so each fragment must ignore
        // request codes it did not issue.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    /*
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-reads the stored user each time the activity returns to the foreground, so changes
        // saved to Hawk by other screens appear here.
        userInfoBean = new Gson().fromJson(Hawk.get("usermark", ""), UserInfoBean.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /*
     * title:返回键退出⬇⬇
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only presses within 2000 ms exit: a press at 10,000 ms records 10,000, one at 11,500
            // (1,500 apart) exits, while one at 12,500 (2,500 apart) shows the hint again; a gap
            // of exactly 2000 ms also exits.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                AppActivityManag.finishActivity();
                finish();
            }
            // Returning true consumes the back key on both branches, so the default handling,
            // which would finish only this activity, never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
