package com.privavan.aimian.myutil;

public class StringUtils {

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
