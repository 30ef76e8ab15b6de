/*
 * Holds the details of one information-square entry: the poster's name, avatar and phone, the
 * skill type and introduction, the start and end times, a bounty and a note. It is read-only:
 * string getters return an empty string for null, and the two ints, ltId and bounty, default to 0.
 */
package com.zenvero.easyworld.model;

/**
 * 信息广场的详情
 **/
public class DetailDemand {

    /**
     * ltId : 2
     * nickName : 大神
     * imagePath : http://server.example/images/2.jpg
     * phoneNumber : 13800000000
     * releaseType : 吉他
     * releaseContent : 技能简介
     * startTime : 2018-08-06 09:00
     * overTime : 2018-08-07 09:00
     * bounty : 100
     * note : 备注
     */

    private int ltId;
    private String nickName;
    private String imagePath;
    private String phoneNumber;
    private String releaseType;
    private String releaseContent;
    private String startTime;
    private String overTime;
    /**
     * An int, so a missing value reads as 0 and cannot be told apart from the face-to-face case
     * that the getter describes.
     */
    private int bounty;
    private String note;

    public int getLtId() {
        return ltId;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getPhoneNumber() {
        return phoneNumber == null ? "" : phoneNumber;
    }

    public String getReleaseType() {
        return releaseType == null ? "" : releaseType;
    }

    public String getReleaseContent() {
        return releaseContent == null ? "" : releaseContent;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getOverTime() {
        return overTime == null ? "" : overTime;
    }

    /**
     * -1 no bounty, 0 to be agreed face to face, otherwise the amount.
     */
    public int getBounty() {
        return bounty;
    }

    public String getNote() {
        return note == null ? "" : note;
    }
}
