package com.privavan.aimian.bean;

import java.io.Serializable;

/**
 * A product type or style offered in the product editor (AM_TypeSetting Data.list). Gson fills the
 * fields from the JSON keys of the same names.
 */
public class ShopTypeBean implements Serializable {

    private String Mark;
    private String Name;

    public String getMark() {
        return Mark;
    }

    public String getName() {
        return Name;
    }
}
