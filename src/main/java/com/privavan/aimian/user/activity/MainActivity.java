/*
 * Hosts a five-page ViewPager with a bottom bar of five tabs, each a LinearLayout paired with an
 * ImageView icon. Tab clicks and page scrolls both call setSameColor to reset every icon before
 * the current tab's selected icon is set. Values stored in Hawk drive much of the behaviour:
 * "texiao" decides whether page transitions are animated, and "usermark" decides whether
 * MainActivity_Business opens instead on start, whether page index 4 may be shown, and what
 * userInfoBean holds. onCreate also runs a version check that downloads a newer APK without
 * showing any dialog.
 */
package com.privavan.aimian.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.TabletTransformer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.gson.Gson;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.business.MainActivity_Business;
import com.privavan.aimian.myutil.APKVersionCodeUtils;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.adapter.LazyLoadAdapter;
import com.privavan.aimian.user.fragment.index_first_Fragment;
import com.privavan.aimian.user.fragment.index_five_Fragment;
import com.privavan.aimian.user.fragment.index_four_Fragment;
import com.privavan.aimian.user.fragment.index_second_Fragment;
import com.privavan.aimian.user.fragment.index_three_Fragment;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long mExitTime;
    private int mSelectedPosition = 0;
    /**
     * Refreshed from the "usermark" JSON on each onResume. It stays null until a record exists.
     */
    public UserInfoBean userInfoBean;//用户信息

    @BindView(R.id.fl_vp)
    ViewPager   viewPager;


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
     * The five page fragments in tab order. Index i here is page i of the ViewPager and has its
     * own icon.
     */
    private List<Fragment> fragments=new ArrayList<>();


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

    /**
     * Public so other code can reach the pager's adapter.
     */
    public LazyLoadAdapter lazyLoadAdapter;

    /**
     * Installed version code, compared against the server's new_version in the update callback.
     */
    private int ver=0;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the BindView fields. They are null until this call, so initView and every later
        // use of them must come after it.
        ButterKnife.bind(this);

        // Registers this activity once with AppActivityManag so that a later finishActivity call
        // can include it.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }

        // When a usermark record exists and its Mold field is "1", this screen is skipped:
        // MainActivity_Business is started and the rest of the setup never runs.
        if(Hawk.contains("usermark")&&JSON.parseObject(Hawk.get("usermark").toString()).getString("Mold").equals("1")){
            AppActivityManag.finishActivity();
            startActivity(new Intent(this,MainActivity_Business.class));
            return;
         }
        StatusBarUtil.setTransparentForImageView(this, null);
        //第二个参数是需要设置的特殊View,如果为null,则会对整个布局设置
        StatusBarUtil.setLightMode(this);

        // initView fills the fragments list, so it must run before the adapter is built from that
        // list.
        initView();

        lazyLoadAdapter=new LazyLoadAdapter(this,getSupportFragmentManager(),fragments);

        viewPager.setAdapter(lazyLoadAdapter);
        // A limit of 5 covers the other four pages, so every page stays alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0);

 // Sets the initial transition. The cube effect is used only when "texiao" is "1", and any other
 // value, including the default "0", means no animation.
 if(Hawk.get("texiao","0").equals("1")){
     viewPager.setPageTransformer(true, new CubeOutTransformer());
 }else {
     viewPager.setPageTransformer(true, null);
 }


        ver = APKVersionCodeUtils.getVersionCode(this);
        // Requests a small JSON document from the update address and, in the callback, compares
        // its version with ver.
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl(System.getProperty("aimian.update", "http://127.0.0.1:8808/download/down.txt"))
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String s) {
                        JSONObject object = JSONObject.parseObject(s);
                        // For example, with ver 12 a new_version of "13" returns download data,
                        // while "12" or lower returns null and no update happens. A non-numeric
                        // value makes parseInt throw NumberFormatException.
                        int newVersion = Integer.parseInt(object.getString("new_version"));
                        return newVersion > ver ? UIData.create().setDownloadUrl(object.getString("apk_file_url")) : null;
                    }

                    @Override
                    public void onRequestVersionFailure(String s) {

                    }

                });



        // The settings below download the update directly, with no notification and no downloading
        // or failure dialog. They must be set before excuteMission starts the task.
        builder.setDirectDownload(true);
        builder.setShowNotification(false);
        builder.setShowDownloadingDialog(false);
        builder.setShowDownloadFailDialog(false);

        builder.setForceUpdateListener(new ForceUpdateListener() {
            @Override
            public void onShouldForceUpdate() {
            }
        });




        builder.excuteMission(this);




    }


    @Override
    public int intiLayout() {
        return R.layout.activity_main;
    }



    /**
     * Builds the five fragments and wires up both ways of changing page: tab clicks and pager
     * scrolling.
     */
    private void initView() {

        fragments.add(index_first_Fragment.newInstance("1"));
        fragments.add(index_second_Fragment.newInstance("2"));
        fragments.add(index_three_Fragment.newInstance("3"));
        fragments.add(index_four_Fragment.newInstance("4"));
        fragments.add(index_five_Fragment.newInstance("5"));

        ll_one.setOnClickListener(this);

        ll_two.setOnClickListener(this);

        ll_three.setOnClickListener(this);

        ll_four.setOnClickListener(this);

        ll_five.setOnClickListener(this);


   // onPageScrolled receives the leftmost visible page, so while moving from page 3 toward page 4
   // the position stays 3 until page 4 fills the screen. It fires repeatedly during a scroll, so
   // the icon and the transformer are reapplied each time.
   viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
       @Override
       public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

           setSameColor();
           switch (position){
             case  0:

                 if(Hawk.get("texiao","0").equals("1")){
                     viewPager.setPageTransformer(true, new CubeOutTransformer());
                 }else {
                     viewPager.setPageTransformer(true, null);
                 }
                 iv_one.setImageResource(R.drawable.icon_one_sel);
                 break;
                 case 1:

                     if(Hawk.get("texiao","0").equals("1")){
                         viewPager.setPageTransformer(true, new CubeOutTransformer());
                     }else {
                         viewPager.setPageTransformer(true, null);
                     }
                     iv_two.setImageResource(R.drawable.icon_two_sel);
                     break;
                 case 2:

                     if(Hawk.get("texiao","0").equals("1")){
                         viewPager.setPageTransformer(true, new CubeOutTransformer());
                     }else {
                         viewPager.setPageTransformer(true, null);
                     }
                     iv_three.setImageResource(R.drawable.icon_three_sel);
                     break;
                 case 3:

                     if(Hawk.get("texiao","0").equals("1")){
                         viewPager.setPageTransformer(true, new CubeOutTransformer());
                     }else {
                         viewPager.setPageTransformer(true, null);
                     }
                     iv_four.setImageResource(R.drawable.icon_four_sel);
                     break;

                 case 4:

                     // Without a usermark record, page index 4 cannot stay shown: the pager goes
                     // back to index 3 with its icon and the login screen is opened. This also
                     // covers a click on ll_five.
                     if (!Hawk.contains("usermark")) {

                         if(Hawk.get("texiao","0").equals("1")){
                             viewPager.setPageTransformer(true, new TabletTransformer());
                         }else {
                             viewPager.setPageTransformer(true, null);
                         }
                         iv_four.setImageResource(R.drawable.icon_four_sel);
                         viewPager.setCurrentItem(3);
                         startActivity(new Intent(MainActivity.this,LoginActivity.class));

                     } else {

                         if(Hawk.get("texiao","0").equals("1")){
                             viewPager.setPageTransformer(true, new TabletTransformer());
                         }else {
                             viewPager.setPageTransformer(true, null);
                         }
                         iv_five.setImageResource(R.drawable.icon_five_sel);
                     }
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


    @Override
    public void onClick(View v) {
        setSameColor();
        switch (v.getId()){
            case R.id.ll_five:
                iv_five.setImageResource(R.drawable.icon_five_sel);
                viewPager.setCurrentItem(4);

                break;


            case R.id.ll_four:
                iv_four.setImageResource(R.drawable.icon_four_sel);
                viewPager.setCurrentItem(3);
                break;


            case R.id.ll_one:
                iv_one.setImageResource(R.drawable.icon_one_sel);
                viewPager.setCurrentItem(0);

                break;


            case R.id.ll_three:
                iv_three.setImageResource(R.drawable.icon_three_sel);
                viewPager.setCurrentItem(2);

                break;


            case R.id.ll_two:
                iv_two.setImageResource(R.drawable.icon_two_sel);
                viewPager.setCurrentItem(1);

                break;

        }


    }

    /**
     * Shows every tab icon in its unselected form. Callers then set one selected icon.
     */
    public void setSameColor(){
        iv_one.setImageResource(R.drawable.icon_one);

        iv_two.setImageResource(R.drawable.icon_two);

        iv_three.setImageResource(R.drawable.icon_three);

        iv_four.setImageResource(R.drawable.icon_four);

        iv_five.setImageResource(R.drawable.icon_five);
    }


    /**
     * Puts the hide-navigation flag into the window's layout params so that the system navigation
     * keys are hidden.
     */
    private void hideVirtualKey() {

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        window.setAttributes(params);

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

             // Forwards every activity result to all five fragments, whatever the request code, so
             // each fragment filters its own results.
             for (int i=0;i<fragments.size();i++){
                 fragments.get(i).onActivityResult(requestCode, resultCode, data);
             }


    }



    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (Hawk.contains("usermark")) {
            // Re-read on each resume so a record saved while this screen was paused, for example
            // after login, shows up. Without a record the previous value is kept.
            userInfoBean = new Gson().fromJson(Hawk.<String>get("usermark", ""), UserInfoBean.class);
        }
     }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exit needs two back presses within 2000 ms. For example, a press at 10000 ms shows
            // the toast, a second press at 11500 ms (1500 ms later) exits, but one at 12500 ms
            // shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                AppActivityManag.finishActivity();
                finish();
            }
            // The back key is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
