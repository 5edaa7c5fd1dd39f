package com.privavan.aimian;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * The application. Every screen reads and writes Hawk (the signed-in account is kept under
 * "usermark"), so Hawk is set up here, before any screen opens.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
