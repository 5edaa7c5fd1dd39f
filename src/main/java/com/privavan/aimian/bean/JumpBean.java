package com.privavan.aimian.bean;

import java.io.Serializable;

/**
 * A banner entry of the home tab (AM_Jump Data.list): its picture URL and the page it opens. Gson
 * fills the fields from the JSON keys of the same names.
 */
public class JumpBean implements Serializable {

    private String URL;
    private String Name;

    public String getURL() {
        return URL;
    }

    public String getName() {
        return Name;
    }
}
