package com.privavan.aimian.myutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * @return the time in milliseconds as "yyyy-MM-dd HH:mm:ss"
     */
    public static String getDateToStringss(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
