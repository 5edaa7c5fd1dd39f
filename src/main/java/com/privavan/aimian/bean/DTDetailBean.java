/*
 * Serializable holder of one detail record's text fields, each written and read unchanged through
 * its own getter and setter, with no checks, parsing or links between fields. It repeats most
 * field names of DTBean but adds TitleImg and Whether and lacks that class's Give and VIPState, so
 * a value in any of those fields has no counterpart in the other class. Numeric-looking values
 * such as Price and GiveNum remain strings.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the runtime derives one from this class's members, so any
 * field change here breaks reading instances serialized before it.
 */
public class DTDetailBean implements Serializable {

    private String ClassiFy;
    private String Mark;
    private String NName;
    private String HeadImg;
    private String FrameImg;
    private String DynamicImg;
    private String Mark1;
    private String Title;
    private String TitleContent;
    private String Price;
    /**
     * TitleImg and Img are distinct fields; setting one never fills the other.
     */
    private String TitleImg;
    private String Img;
    private String TipMark;
    private String Num;
    private String Number;
    private String GiveNum;
    private String AddDate;

    public String getClassiFy() {
        return ClassiFy;
    }

    public void setClassiFy(String classiFy) {
        ClassiFy = classiFy;
    }

    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    public String getNName() {
        return NName;
    }

    /**
     * Needs this because the parameter's name equals the field's, so a bare assignment would be a
     * self-assignment of the parameter.
     */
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

    public String getDynamicImg() {
        return DynamicImg;
    }

    public void setDynamicImg(String dynamicImg) {
        DynamicImg = dynamicImg;
    }

    public String getMark1() {
        return Mark1;
    }

    public void setMark1(String mark1) {
        Mark1 = mark1;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitleContent() {
        return TitleContent;
    }

    public void setTitleContent(String titleContent) {
        TitleContent = titleContent;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getTitleImg() {
        return TitleImg;
    }

    public void setTitleImg(String titleImg) {
        TitleImg = titleImg;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getTipMark() {
        return TipMark;
    }

    public void setTipMark(String tipMark) {
        TipMark = tipMark;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getGiveNum() {
        return GiveNum;
    }

    public void setGiveNum(String giveNum) {
        GiveNum = giveNum;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getWhether() {
        return Whether;
    }

    public void setWhether(String whether) {
        Whether = whether;
    }

    /**
     * Declared after its accessors, which Java allows for fields; Whether starts null like the
     * rest.
     */
    private String Whether;

}
