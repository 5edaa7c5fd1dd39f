/*
 * Static wrappers over android.util.Log that tag every message "CAONIMA" and log only while DEBUG
 * is true, which the final constant always is. d, i, e and w map to the matching Log levels, and f
 * maps to Log.wtf.
 */
package com.privavan.aimian.shopcart.Utils;

import android.util.Log;

public class UtilsLog {

    private static final String TAG = "CAONIMA";
    private static final Boolean DEBUG = true;

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }

    public static void f(String msg) {
        if (DEBUG) {
            Log.wtf(TAG, msg);
        }
    }

}
