/*
 * Serializable holder of one detail record: text fields such as ProName, the prices, StartTime and
 * VIPStartTime, the HeadImg/FrameImg/Name group, and two lists of nested ProSizeBean and
 * ProColourBean entries that each carry just a Name. Every getter returns and every setter stores
 * its value directly, with no validation, conversion or copying. The lists reach the bean only
 * through setProSize and setProColour and stay null until those run, so code reading them must
 * allow for null.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Has no declared serialVersionUID, so Java derives one from the class, including its list fields;
 * changing any field alters it and blocks reading older serialized data.
 */
public class ShopDetailBean implements Serializable {

    private String StartTime;

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getVIPStartTime() {
        return VIPStartTime;
    }

    public void setVIPStartTime(String VIPStartTime) {
        this.VIPStartTime = VIPStartTime;
    }

    private String VIPStartTime;
    private String Mark;
    private String Mark1;
    private String Img;
    private String Imgs;
    private String ProName;
    private String PriceType;
    private String Deposit;
    private String TailMoney;
    private String FullSection;
    private String PersonalityName;
    private String HeadImg;
    private String FrameImg;
    private String Name;
    /**
     * IsShow is a string, not a boolean; nothing here maps it to true or false.
     */
    private String IsShow;
    private String DisplayType;
    private String Num;
    /**
     * ProSize and ProColour are Lists of the nested beans, whereas ShopBean keeps the same names
     * as plain strings.
     */
    private List<ProSizeBean> ProSize;
    private List<ProColourBean> ProColour;

    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    public String getMark1() {
        return Mark1;
    }

    public void setMark1(String mark1) {
        Mark1 = mark1;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getImgs() {
        return Imgs;
    }

    public void setImgs(String imgs) {
        Imgs = imgs;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String ProName) {
        this.ProName = ProName;
    }

    public String getPriceType() {
        return PriceType;
    }

    public void setPriceType(String PriceType) {
        this.PriceType = PriceType;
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

    public String getPersonalityName() {
        return PersonalityName;
    }

    public void setPersonalityName(String PersonalityName) {
        this.PersonalityName = PersonalityName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public String getFrameImg() {
        return FrameImg;
    }

    public void setFrameImg(String FrameImg) {
        this.FrameImg = FrameImg;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String IsShow) {
        this.IsShow = IsShow;
    }

    public String getDisplayType() {
        return DisplayType;
    }

    public void setDisplayType(String DisplayType) {
        this.DisplayType = DisplayType;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public List<ProSizeBean> getProSize() {
        return ProSize;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getProSize().
     */
    public void setProSize(List<ProSizeBean> ProSize) {
        this.ProSize = ProSize;
    }

    public List<ProColourBean> getProColour() {
        return ProColour;
    }

    public void setProColour(List<ProColourBean> ProColour) {
        this.ProColour = ProColour;
    }

    /**
     * Both nested types implement Serializable because the outer bean is Serializable; a
     * non-serializable element in either list would make serializing the outer object throw
     * NotSerializableException.
     */
    public static class ProSizeBean implements Serializable {

        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }

    /**
     * Has the same shape as ProSizeBean but is a distinct type, so neither list can hold the
     * other's entries.
     */
    public static class ProColourBean implements Serializable {

        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
