package com.privavan.aimian.myutil;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version, as the package manager reports it.
 */
public class APKVersionCodeUtils {

    /**
     * @return the versionCode, or 0 when it cannot be read
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * @return the versionName, or "" when it cannot be read
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
