/*
 * Serializable holder of one record's text fields, from VIPState and Give through AddDate, each
 * stored and returned unchanged by its own getter and setter. No field is checked, converted or
 * derived from another, so values such as Price, Num or GiveNum stay strings and callers parse
 * them when they need numbers. Every field starts null, as Java defaults object fields, until its
 * setter runs.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * renaming a field changes it and makes earlier serialized forms unreadable.
 */
public class DTBean implements Serializable {

    private String Give;

    public String getVIPState() {
        return VIPState;
    }

    /**
     * Uses this because the parameter shares the field's name; a bare assignment would only set
     * the parameter to itself.
     */
    public void setVIPState(String VIPState) {
        this.VIPState = VIPState;
    }

    private String VIPState;

    public String getGive() {
        return Give;
    }

    public void setGive(String give) {
        Give = give;
    }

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
    private String Img;
    private String TipMark;
    private String Num;
    /**
     * Num and Number are separate fields with separate accessors; setting one leaves the other
     * untouched.
     */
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
     * The NName setter likewise needs this, since its parameter has the field's exact name.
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
}
