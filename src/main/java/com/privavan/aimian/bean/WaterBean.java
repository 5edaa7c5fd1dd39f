/*
 * Carries a pair of strings, Mark and HContent, in a Serializable bean whose private field names
 * are what reflection-based mappers such as Gson match keys against.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;

public class WaterBean implements Serializable {

    private String Mark;
    private String HContent;

    public String getMark() {
        return Mark;
    }

    public void setMark(String Mark) {
        this.Mark = Mark;
    }

    public String getHContent() {
        return HContent;
    }

    public void setHContent(String HContent) {
        this.HContent = HContent;
    }
}
