/*
 * Holds one user's profile as a flat, mutable Serializable record in which every value, counters
 * and flags included, is kept as a String. MainActivity_Business builds it with Gson from the JSON
 * text stored under the "usermark" key. Gson fills the private fields directly by reflection,
 * matching each JSON key to a field name exactly, case included, so the getters and setters play
 * no part in that parsing. A key absent from the JSON leaves its field null, so any getter may
 * return null and callers must convert and check values themselves.
 */
package com.privavan.aimian.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it and makes previously serialized instances unreadable,
 * failing with InvalidClassException.
 */
public class UserInfoBean implements Serializable {

    /**
     * Field names are the JSON key names: renaming one, even only in its case, makes Gson stop
     * filling it and it stays null, while the getter and setter names can change without effect on
     * parsing.
     */
    private String Mark;
    /**
     * Because each field is a String, Gson accepts a JSON number or boolean here and stores its
     * text, so 120 becomes "120", but a nested object or array under any of these keys makes
     * fromJson throw.
     */
    private String UID;
    private String Exp;
    /**
     * Unlike its neighbours this field is lowercase, so the JSON key must be exactly "lv"; its
     * accessor pair is still spelled getLv and setLv.
     */
    private String lv;
    private String Exp1;
    private String Integral;
    private String VIP;
    private String VIPDate;
    private String Mold;
    private String Money;
    private String CellPhone;
    private String RealName;
    private String BackgroundImg;
    private String HeadImg;
    private String FrameImg;
    private String DynamicImg;
    private String NName;
    private String FName;
    private String PersonalityName;
    private String Watermark;
    private String WatermarkID;
    private String DayNumber;
    private String PushState;
    private String MentionState;
    private String CommentState;
    private String FollowR;
    private String FollowS;
    private String FollowW;
    private String SoundHints;
    private String SeeState;
    private String ReceivedState;
    /**
     * These size values are text like the rest, so any unit or number format is whatever the JSON
     * carried; nothing in this class parses or validates them.
     */
    private String Height;
    private String Bust;
    private String TheWaist;
    private String Hipline;
    private String ShoulderWidth;
    private String GlutealLength;
    private String Follow;
    private String Fans;
    private String News;
    private String Order;
    private String Release;
    private String Coiling;

    /**
     * Plain accessors with no checks or conversion: each getter returns whatever was parsed or
     * last set, null included, and each setter overwrites the field as given.
     */
    public String getMark() {
        return Mark;
    }

    public void setMark(String Mark) {
        this.Mark = Mark;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getExp() {
        return Exp;
    }

    public void setExp(String Exp) {
        this.Exp = Exp;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getExp1() {
        return Exp1;
    }

    public void setExp1(String Exp1) {
        this.Exp1 = Exp1;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String Integral) {
        this.Integral = Integral;
    }

    public String getVIP() {
        return VIP;
    }

    public void setVIP(String VIP) {
        this.VIP = VIP;
    }

    public String getVIPDate() {
        return VIPDate;
    }

    public void setVIPDate(String VIPDate) {
        this.VIPDate = VIPDate;
    }

    public String getMold() {
        return Mold;
    }

    public void setMold(String Mold) {
        this.Mold = Mold;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String CellPhone) {
        this.CellPhone = CellPhone;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getBackgroundImg() {
        return BackgroundImg;
    }

    public void setBackgroundImg(String BackgroundImg) {
        this.BackgroundImg = BackgroundImg;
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

    public String getDynamicImg() {
        return DynamicImg;
    }

    public void setDynamicImg(String DynamicImg) {
        this.DynamicImg = DynamicImg;
    }

    public String getNName() {
        return NName;
    }

    public void setNName(String NName) {
        this.NName = NName;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getPersonalityName() {
        return PersonalityName;
    }

    public void setPersonalityName(String PersonalityName) {
        this.PersonalityName = PersonalityName;
    }

    public String getWatermark() {
        return Watermark;
    }

    public void setWatermark(String Watermark) {
        this.Watermark = Watermark;
    }

    public String getWatermarkID() {
        return WatermarkID;
    }

    public void setWatermarkID(String WatermarkID) {
        this.WatermarkID = WatermarkID;
    }

    public String getDayNumber() {
        return DayNumber;
    }

    public void setDayNumber(String DayNumber) {
        this.DayNumber = DayNumber;
    }

    public String getPushState() {
        return PushState;
    }

    public void setPushState(String PushState) {
        this.PushState = PushState;
    }

    public String getMentionState() {
        return MentionState;
    }

    public void setMentionState(String MentionState) {
        this.MentionState = MentionState;
    }

    public String getCommentState() {
        return CommentState;
    }

    public void setCommentState(String CommentState) {
        this.CommentState = CommentState;
    }

    public String getFollowR() {
        return FollowR;
    }

    public void setFollowR(String FollowR) {
        this.FollowR = FollowR;
    }

    public String getFollowS() {
        return FollowS;
    }

    public void setFollowS(String FollowS) {
        this.FollowS = FollowS;
    }

    public String getFollowW() {
        return FollowW;
    }

    public void setFollowW(String FollowW) {
        this.FollowW = FollowW;
    }

    public String getSoundHints() {
        return SoundHints;
    }

    public void setSoundHints(String SoundHints) {
        this.SoundHints = SoundHints;
    }

    public String getSeeState() {
        return SeeState;
    }

    public void setSeeState(String SeeState) {
        this.SeeState = SeeState;
    }

    public String getReceivedState() {
        return ReceivedState;
    }

    public void setReceivedState(String ReceivedState) {
        this.ReceivedState = ReceivedState;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String Height) {
        this.Height = Height;
    }

    public String getBust() {
        return Bust;
    }

    public void setBust(String Bust) {
        this.Bust = Bust;
    }

    public String getTheWaist() {
        return TheWaist;
    }

    public void setTheWaist(String TheWaist) {
        this.TheWaist = TheWaist;
    }

    public String getHipline() {
        return Hipline;
    }

    public void setHipline(String Hipline) {
        this.Hipline = Hipline;
    }

    public String getShoulderWidth() {
        return ShoulderWidth;
    }

    public void setShoulderWidth(String ShoulderWidth) {
        this.ShoulderWidth = ShoulderWidth;
    }

    public String getGlutealLength() {
        return GlutealLength;
    }

    public void setGlutealLength(String GlutealLength) {
        this.GlutealLength = GlutealLength;
    }

    public String getFollow() {
        return Follow;
    }

    public void setFollow(String Follow) {
        this.Follow = Follow;
    }

    public String getFans() {
        return Fans;
    }

    public void setFans(String Fans) {
        this.Fans = Fans;
    }

    public String getNews() {
        return News;
    }

    public void setNews(String News) {
        this.News = News;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String Order) {
        this.Order = Order;
    }

    public String getRelease() {
        return Release;
    }

    public void setRelease(String Release) {
        this.Release = Release;
    }

    public String getCoiling() {
        return Coiling;
    }

    public void setCoiling(String Coiling) {
        // Setters change only this in-memory instance; MainActivity_Business replaces its instance
        // with a fresh parse on each resume, so a value set here without being saved back to
        // storage does not survive that.
        this.Coiling = Coiling;
    }
}
