package com.privavan.aimian.bean;

import java.io.Serializable;

/**
 * A reason to report a post or comment (AM_ReportList Data.list). Gson fills the fields from the
 * JSON keys of the same names.
 */
public class ReportBean implements Serializable {

    private String Mark;
    private String Name;

    public String getMark() {
        return Mark;
    }

    public String getName() {
        return Name;
    }
}
