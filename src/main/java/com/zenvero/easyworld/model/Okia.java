/*
 * Holds one entry of the master list: user id, name, residence, profile, view and like counts,
 * avatar, sex, a rating and skill label names. Counts and sex are strings. String getters return
 * an empty string for null, and a null label list becomes a new empty list.
 */
package com.zenvero.easyworld.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 大神列表
 **/
public class Okia {

    /**
     * userId : 2
     * nickName : 大神
     * placeResidence : 上海市
     * personalProfile : 个人简介
     * viewNum : 12
     * likeNum : 3
     * imagePath : http://server.example/images/2.jpg
     * sex : 0
     * integral : 4.5
     * lableNameList : ["吉他","摄影"]
     */

    private String userId;
    private String nickName;
    private String placeResidence;
    private String personalProfile;
    private String viewNum;
    private String likeNum;
    private String imagePath;
    private String sex;
    /**
     * A float, so the sample's 4.5 is kept exactly, unlike the counts, which are strings.
     */
    private float integral;
    private String lableName;
    private List<String> lableNameList;

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getPlaceResidence() {
        return placeResidence == null ? "" : placeResidence;
    }

    public String getPersonalProfile() {
        return personalProfile == null ? "" : personalProfile;
    }

    public String getViewNum() {
        return viewNum == null ? "" : viewNum;
    }

    public String getLikeNum() {
        return likeNum == null ? "" : likeNum;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public float getIntegral() {
        return integral;
    }

    public List<String> getLableNameList() {
        return lableNameList == null ? new ArrayList<String>() : lableNameList;
    }

    /**
     * The only setter, so the like count is the one value that can be changed after filling. It
     * takes the count as text.
     */
    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }
}
