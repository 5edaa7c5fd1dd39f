package com.privavan.aimian.bean;

import java.io.Serializable;

/**
 * A follower of the user (AM_MyFans Data.list). State is "1" when the user follows them back, "0"
 * when not. Gson fills the fields from the JSON keys of the same names.
 */
public class FansBean implements Serializable {

    private String Mark;
    private String Name;
    private String HeadImg;
    private String PersonalityName;
    private String State;

    public String getMark() {
        return Mark;
    }

    public String getName() {
        return Name;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getPersonalityName() {
        return PersonalityName;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }
}
