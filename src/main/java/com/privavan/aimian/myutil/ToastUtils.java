/*
 * Shows msg as a toast from the given context right away: showMessage for the short duration and
 * showMessageLong for the long one.
 */
package com.privavan.aimian.myutil;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessageLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
