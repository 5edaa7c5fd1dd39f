package com.privavan.aimian.myutil;

import android.content.Context;

public class DeviceUtils {

    /**
     * @return dp converted to pixels at the screen's density
     */
    public static float dpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
