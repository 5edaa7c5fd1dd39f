/*
 * Serializable holder of one record's text fields plus a list of nested ProBean entries, each
 * carrying only a Name. Every value is set and read through its own getter and setter with no
 * checks or conversion, so fields such as Deposit or Num stay strings and any arithmetic on them
 * must parse them first. Nothing links the fields to one another and no call order is required.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;
import java.util.List;

public class Business_HomePageBean implements Serializable {

    private String DisplayType;

    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    private String Mark;
    private String ProName;
    private String Img;
    private String Add;
    private String PriceType;
    private String Deposit;
    private String TailMoney;
    private String FullSection;
    private String Num;
    /**
     * The list reference is stored and returned as given, not copied, so edits made through
     * getPro() change this bean's own list; it is null until setPro runs.
     */
    private List<ProBean> Pro;



    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getAdd() {
        return Add;
    }

    public void setAdd(String add) {
        Add = add;
    }

    public String getPriceType() {
        return PriceType;
    }

    public void setPriceType(String priceType) {
        PriceType = priceType;
    }

    public String getDeposit() {
        return Deposit;
    }

    public void setDeposit(String deposit) {
        Deposit = deposit;
    }

    public String getTailMoney() {
        return TailMoney;
    }

    public void setTailMoney(String tailMoney) {
        TailMoney = tailMoney;
    }

    public String getFullSection() {
        return FullSection;
    }

    public void setFullSection(String fullSection) {
        FullSection = fullSection;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public List<ProBean> getPro() {
        return Pro;
    }

    public void setPro(List<ProBean> pro) {
        Pro = pro;
    }

    /**
     * Implements Serializable because the outer bean holds a List of these; serializing the outer
     * object fails on any element that cannot be serialized.
     */
    public static class ProBean implements Serializable {

        private String Name;


        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }


    }

    public String getDisplayType() {
        return DisplayType;
    }

    public void setDisplayType(String displayType) {
        DisplayType = displayType;
    }
}
