package com.privavan.aimian;

import android.content.Intent;

import com.privavan.aimian.user.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in and the launcher activity, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        BackendServer server = BackendServer.start(Integer.getInteger("server.port", 8808));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.settle();
        System.out.println("started " + activity.getClass().getName() + " against " + server.url());
        System.out.println(AppTest.dump(activity.getWindow().getDecorView(), ""));
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (next != null) {
            System.out.println("then started " + next);   // e.g. the installer, after an update download
        }
    }
}
