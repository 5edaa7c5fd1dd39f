package com.privavan.aimian.bean;

import java.io.Serializable;

/**
 * A product style or type of the home grids (AM_TypeSetting Data.list). Url holds one or more
 * picture URLs separated by ";". Gson fills the fields from the JSON keys of the same names.
 */
public class StyleOrTypeBean implements Serializable {

    private String Mark;
    private String Name;
    private String Url;

    public String getMark() {
        return Mark;
    }

    public String getName() {
        return Name;
    }

    public String getUrl() {
        return Url;
    }
}
