package com.privavan.aimian.bean;

import java.io.Serializable;

/**
 * An account the user follows (AM_FollowList Data.list). Gson fills the fields from the JSON keys
 * of the same names.
 */
public class GZBean implements Serializable {

    private String Mark;
    private String Name;
    private String HeadImg;
    private String PersonalityName;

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
}
