/*
 * Serializable holder of one record's twelve text fields, including Mark, ProName, State, Num,
 * Number and the price fields, each stored and returned unchanged by its own getter and setter. No
 * field is validated or converted, so State and the numbers stay strings and every field reads
 * null until set.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;

public class StockBean implements Serializable{

    private String Mark;
    private String ProName;
    /**
     * ProColour holds one string here, unlike the list of the same name in ShopDetailBean.
     */
    private String ProColour;
    private String Img;
    /**
     * State is a free string; nothing here limits it to a fixed set of values.
     */
    private String State;
    private String Num;
    private String Deposit;
    private String TailMoney;
    private String FullSection;
    private String DisplayType;
    private String Number;
    private String PriceType;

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
     * From here on, each parameter shares its field's name, so each setter assigns through this to
     * avoid a self-assignment.
     */
    public void setProName(String ProName) {
        this.ProName = ProName;
    }

    public String getProColour() {
        return ProColour;
    }

    public void setProColour(String ProColour) {
        this.ProColour = ProColour;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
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

    public String getDisplayType() {
        return DisplayType;
    }

    public void setDisplayType(String DisplayType) {
        this.DisplayType = DisplayType;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getPriceType() {
        return PriceType;
    }

    public void setPriceType(String PriceType) {
        this.PriceType = PriceType;
    }
}
