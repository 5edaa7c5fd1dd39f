/*
 * Serializable holder of one record's text fields, from Mark and ProName through StartTime,
 * VIPStartTime, Img and Imgs, each exposed by a getter and setter that store and return the value
 * unchanged. Unlike ShopDetailBean, this class holds ProSize and ProColour as single strings
 * rather than lists. No field is validated or derived, so the price fields Deposit, TailMoney and
 * FullSection, and the times, stay as text for callers to parse.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;

public class ShopBean implements Serializable {

    private String Mark;
    private String Mark1;
    private String ProName;
    private String ProSize;
    private String ProColour;
    private String ProType;
    private String ProStyle;
    private String PriceType;
    private String DisplayType;
    /**
     * Deposit, TailMoney and FullSection are stored independently; nothing here computes one from
     * the others.
     */
    private String Deposit;
    private String TailMoney;
    private String FullSection;
    private String Num;
    /**
     * StartTime and VIPStartTime are kept apart with no ordering check between them.
     */
    private String StartTime;
    private String VIPStartTime;
    /**
     * Imgs is held as one string, and nothing here splits it or relates it to Img.
     */
    private String Img;
    private String Imgs;

    public String getMark1() {
        return Mark1;
    }

    public void setMark1(String mark1) {
        Mark1 = mark1;
    }

    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    public String getProName() {
        return ProName;
    }

    /**
     * Most setters in this class use this because each parameter carries the field's exact name;
     * dropping it would turn the assignment into a no-op on the parameter.
     */
    public void setProName(String ProName) {
        this.ProName = ProName;
    }

    public String getProSize() {
        return ProSize;
    }

    public void setProSize(String ProSize) {
        this.ProSize = ProSize;
    }

    public String getProColour() {
        return ProColour;
    }

    public void setProColour(String ProColour) {
        this.ProColour = ProColour;
    }

    public String getProType() {
        return ProType;
    }

    public void setProType(String ProType) {
        this.ProType = ProType;
    }

    public String getProStyle() {
        return ProStyle;
    }

    public void setProStyle(String ProStyle) {
        this.ProStyle = ProStyle;
    }

    public String getPriceType() {
        return PriceType;
    }

    public void setPriceType(String PriceType) {
        this.PriceType = PriceType;
    }

    public String getDisplayType() {
        return DisplayType;
    }

    public void setDisplayType(String DisplayType) {
        this.DisplayType = DisplayType;
    }

    public String getDeposit() {
        return Deposit;
    }

    public void setDeposit(String Deposit) {
        this.Deposit = Deposit;
    }

    public String getTailMoney() {
        return TailMoney;
    }

    public void setTailMoney(String TailMoney) {
        this.TailMoney = TailMoney;
    }

    public String getFullSection() {
        return FullSection;
    }

    public void setFullSection(String FullSection) {
        this.FullSection = FullSection;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getVIPStartTime() {
        return VIPStartTime;
    }

    public void setVIPStartTime(String VIPStartTime) {
        this.VIPStartTime = VIPStartTime;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getImgs() {
        return Imgs;
    }

    public void setImgs(String Imgs) {
        this.Imgs = Imgs;
    }
}
