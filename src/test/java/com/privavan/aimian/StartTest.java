/*
 * Smoke tests for app start. The first checks that the home page's banner and its type and style
 * grids fill from the seeded backend. The second launches every activity declared in the manifest,
 * each signed in as the account of its side, and collects every failure into one assertion.
 */
package com.privavan.aimian;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.user.activity.MainActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void startShowsBannerAndTypeAndStyleGridsFromTheBackend() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.findViewById(R.id.fl_vp);
        // The style grid gets rows only after a network reply; settle then lets the home page's
        // remaining replies arrive before the banner and texts are read.
        assertTrue(await(() -> ((RecyclerView) home.findViewById(R.id.recyclerView_shop)).getChildCount() > 0));
        settle();
        Banner banner = home.findViewById(R.id.banner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        String screen = texts(activity);
        // the type grid (PID 2) and the style grid (PID 1) of the seed data
        assertTrue(screen, screen.contains("\"汉服\"") && screen.contains("\"配饰\""));
        assertTrue(screen, screen.contains("\"古典\"") && screen.contains("\"哥特\""));
    }

    /** Every activity in the manifest opens with the extras its caller passes, signed in as its side's account. */
    @Test
    public void everyActivityOpens() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Activities come from the package manifest, so a newly declared activity is launched
        // without editing this test.
        ActivityInfo[] infos = pm.getPackageInfo("com.privavan.aimian", PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : infos) {
            // Activities under a .business. package run as the seller account, the others as the
            // user account; Hawk is wiped first so each launch starts from one fresh sign-in.
            boolean seller = info.name.contains(".business.");
            Hawk.deleteAll();
            signIn(seller ? "13900000002" : "13800000001", "123456");
            // The stored usermark JSON is turned back into a UserInfoBean for the userinfo extra.
            UserInfoBean user = new Gson().fromJson(Hawk.get("usermark").toString(), UserInfoBean.class);
            // Every activity gets the same set of extras and reads only the keys it uses.
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), info.name)
                    .putExtra("userinfo", user)
                    .putExtra("url", server.url() + "Index/Agreement").putExtra("title", "title")
                    .putExtra("fb_mark", "D1").putExtra("give", "1").putExtra("ilomark", "U3")
                    .putExtra("shopmark", "P1").putExtra("shop_mark", "U2").putExtra("keyword", "")
                    .putExtra("selMark", "T1").putExtra("selectType", "1");
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
                Robolectric.buildActivity(type, intent).setup();
                // Five idle-and-sleep rounds give background replies time to post back, so errors
                // they raise are caught before the next launch.
                for (int i = 0; i < 5; i++) {
                    shadowOf(getMainLooper()).idle();
                    Thread.sleep(50);
                }
            } catch (Throwable t) {
                // Failures are collected instead of thrown, so one run reports every activity that
                // failed.
                failures.add(info.name + ": " + t);
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
        // Also fails when the manifest lookup returns fewer than 49 activities, so a lookup that
        // finds too few cannot pass.
        assertTrue(infos.length >= 49);
    }
}
