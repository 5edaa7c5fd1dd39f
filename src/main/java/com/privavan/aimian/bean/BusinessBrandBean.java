/*
 * Serializable holder of two text values, Mark and Img, each read and written through a plain
 * getter and setter and null until set.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;

public class BusinessBrandBean implements Serializable{


    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    private String Mark;
    private String Img;

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }
}
