/*
 * Serializable model of one group with a nested list of items. The outer object carries Mark,
 * HeadImg, FrameImg, Name and three boolean flags, and each ListBean item carries its own
 * isChoosed flag plus text fields for size, colour, counts, total and prices. Each flag is a plain
 * field that its setter overwrites, and nothing keeps the group flag and the item flags in step,
 * so code that selects a group must also set or read each item. Text values such as Num, Total and
 * Deposit stay strings with no parsing.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartListBean implements Serializable {

    /**
     * Booleans default to false, so isChoosed, isEditor and ActionBarEditor all read false on a
     * new instance until set.
     */
    private boolean isChoosed;
    private String Mark;
    private String HeadImg;
    private String FrameImg;
    private String Name;

    public boolean isEditor() {
        return isEditor;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    /**
     * isEditor and ActionBarEditor are separate flags; setting one leaves the other unchanged.
     */
    private boolean isEditor;

    public boolean isActionBarEditor() {
        return ActionBarEditor;
    }

    public void setActionBarEditor(boolean actionBarEditor) {
        ActionBarEditor = actionBarEditor;
    }

    private boolean ActionBarEditor;

    /**
     * Holds the caller's list reference directly, so items added or changed through getList()
     * alter this group's contents; it is null until setList runs.
     */
    private List<ListBean> list;

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getMark() {
        return Mark;
    }

    public void setMark(String Mark) {
        this.Mark = Mark;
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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Implements Serializable so that the outer bean, which holds a List of these, can be
     * serialized; each item's isChoosed flag is saved with it.
     */
    public static class ListBean implements Serializable {
        private boolean isChoosed;
        private String Mark;
        private String ProSize;
        private String ProColour;
        private String Num;
        /**
         * Total is stored as given; nothing here computes it from Num, Deposit, TailMoney or
         * FullSection.
         */
        private String Total;
        private String ProMark;
        private String ProName;
        /**
         * Num/Num1, ProSize/ProSize1 and ProColour/ProColour1 are independent pairs with their own
         * accessors, so setting one member leaves its partner unchanged.
         */
        private String Num1;
        private String Img;
        private String PriceType;
        private String Deposit;
        private String TailMoney;
        private String FullSection;
        private String ProSize1;
        private String ProColour1;

        public boolean isChoosed() {
            return isChoosed;
        }

        /**
         * Sets only this item's flag; the enclosing group's isChoosed is not touched.
         */
        public void setChoosed(boolean choosed) {
            isChoosed = choosed;
        }

        public String getMark() {
            return Mark;
        }

        public void setMark(String Mark) {
            this.Mark = Mark;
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

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getProMark() {
            return ProMark;
        }

        public void setProMark(String ProMark) {
            this.ProMark = ProMark;
        }

        public String getProName() {
            return ProName;
        }

        public void setProName(String ProName) {
            this.ProName = ProName;
        }

        public String getNum1() {
            return Num1;
        }

        public void setNum1(String Num1) {
            this.Num1 = Num1;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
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

        public String getProSize1() {
            return ProSize1;
        }

        public void setProSize1(String ProSize1) {
            this.ProSize1 = ProSize1;
        }

        public String getProColour1() {
            return ProColour1;
        }

        public void setProColour1(String ProColour1) {
            this.ProColour1 = ProColour1;
        }

        public String getTotal() {
            return Total;
        }

        public void setTotal(String total) {
            Total = total;
        }
    }
}
