/*
 * Serializable holder of one record's text fields, among them VIPState, PContent and the groups
 * Mark/Mark1/Mark2 and NName/NName1, each kept apart and accessed through its own getter and
 * setter. No value is checked or derived, and every field is null until set.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;

public class PLBean implements Serializable {

    private String VIPState;

    public String getVIPState() {
        return VIPState;
    }

    public void setVIPState(String VIPState) {
        this.VIPState = VIPState;
    }

    private String Mark;
    /**
     * Mark, Mark1 and Mark2 are independent fields; nothing here keeps them consistent with one
     * another or with NName and NName1.
     */
    private String Mark2;
    private String NName;
    private String HeadImg;
    private String FrameImg;
    private String AddDate;
    private String PContent;
    private String Mark1;
    private String NName1;

    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    public String getMark2() {
        return Mark2;
    }

    public void setMark2(String mark2) {
        Mark2 = mark2;
    }

    public String getNName() {
        return NName;
    }

    public void setNName(String NName) {
        this.NName = NName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getFrameImg() {
        return FrameImg;
    }

    public void setFrameImg(String frameImg) {
        FrameImg = frameImg;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getPContent() {
        return PContent;
    }

    /**
     * The parameter repeats the field name, so this is required for the value to reach the field.
     */
    public void setPContent(String PContent) {
        this.PContent = PContent;
    }

    public String getMark1() {
        return Mark1;
    }

    public void setMark1(String mark1) {
        Mark1 = mark1;
    }

    public String getNName1() {
        return NName1;
    }

    public void setNName1(String NName1) {
        this.NName1 = NName1;
    }
}
