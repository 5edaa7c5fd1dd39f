/*
 * Describes one shop entry with string-valued details, an untyped DisplayType value and a list of
 * nested ProBean items that each carry only a name. When Gson fills it, JSON keys must match the
 * capitalised field names exactly, and missing keys leave fields null, Pro included.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;
import java.util.List;

public class UserShopBean implements Serializable {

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
     * Declared as Object, so Gson keeps whatever JSON type arrives: a string stays a String, any
     * number becomes a Double (1 turns into 1.0), a boolean a Boolean, and an object or array a
     * map or list; callers must check the runtime type before casting.
     */
    private Object DisplayType;
    /**
     * Null rather than empty when the key is absent; when Gson fills it the list is a
     * java.util.ArrayList, which keeps the whole bean serializable.
     */
    private List<ProBean> Pro;

    public String getMark() {
        return Mark;
    }

    public void setMark(String Mark) {
        this.Mark = Mark;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String ProName) {
        this.ProName = ProName;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getAdd() {
        return Add;
    }

    public void setAdd(String Add) {
        this.Add = Add;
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

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public Object getDisplayType() {
        return DisplayType;
    }

    public void setDisplayType(Object DisplayType) {
        this.DisplayType = DisplayType;
    }

    public List<ProBean> getPro() {
        return Pro;
    }

    public void setPro(List<ProBean> Pro) {
        this.Pro = Pro;
    }

    /**
     * Static so Gson can build it without an enclosing UserShopBean. Serializable like the outer
     * bean, so the outer bean serializes with its Pro list.
     */
    public static class ProBean implements Serializable {

        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
