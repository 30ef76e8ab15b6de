/*
 * Read-mostly model of one demand entry whose private fields, apart from three with setters, can
 * only be filled reflectively. Most string getters turn null into an empty string and getFileUrl
 * turns null into an empty list, so views can bind values without null checks; getSchool and
 * getPhoneNum return the raw field.
 */
package com.zenvero.easyworld.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求界面
 **/
public class Demand {

    /**
     * createTime : 2018-07-23 11:57:52
     * endTime : 2017-09-14 00:00:00
     * longitude : 112.90653
     * startTime : 2017-09-14 00:00:00
     * orserStatus : 1
     * placeResidence : 上海市上海枫林国际商贸城
     * problemDescription : 前女友！我想死你了啊！
     * fileUrl : [{"fileUrl":""}]
     * questionLabel1 : 问题标签1
     * questionLabel2 : 问题标签2
     * questionLabel3 : 问题标签3
     * questionLabel4 : 问题标签4
     * rewards : 500
     * commentCount : 0
     * viewCount : 0
     * latitude : 28.187456
     */

    private String createTime;
    private String endTime;
    private String longitude;
    private String startTime;
    /**
     * Named orserStatus to match the key in the sample JSON, so renaming it would break mapping by
     * field name.
     */
    private int orserStatus;
    private String placeResidence;
    private String problemDescription;
    private String questionLabel1;
    private String questionLabel2;
    private String questionLabel3;
    private String questionLabel4;
    /**
     * A float, so a reward of 500 reads back as 500.0; numeric fields get no defaulting and stay 0
     * when absent.
     */
    private float rewards;
    private int commentCount;
    private int viewCount;
    /**
     * Coordinates are strings such as "28.187456", so any numeric use must parse them.
     */
    private String latitude;
    private String phoneNum;
    private int id;
    private int idCardStatus;
    private int phoneStatus;
    private int creatById;
    private String userName;
    private String personalProfile;
    private String imagePath;
    private String school;


    /**
     * Each element wraps one URL in its own object, matching the sample [{"fileUrl":""}].
     */
    private List<Files> fileUrl;

    public String getProblemDescription() {
        return problemDescription == null ? "" : problemDescription;
    }

    public int getOrserStatus() {
        return orserStatus;
    }

    public String getQuestionLabel3() {
        return questionLabel3 == null ? "" : questionLabel3;
    }

    public float getRewards() {
        return rewards;
    }

    public String getQuestionLabel2() {
        return questionLabel2 == null ? "" : questionLabel2;
    }

    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    public String getQuestionLabel4() {
        return questionLabel4 == null ? "" : questionLabel4;
    }

    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getQuestionLabel1() {
        return questionLabel1 == null ? "" : questionLabel1;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * When the list is null a fresh empty list is returned on each call, so items added to it are
     * not kept on this object.
     */
    public List<Files> getFileUrl() {
        return fileUrl == null ? new ArrayList<Files>() : fileUrl;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getPersonalProfile() {
        return personalProfile == null ? "" : personalProfile;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public int getId() {
        return id;
    }

    public int getCreatById() {
        return creatById;
    }

    public int getIdCardStatus() {
        return idCardStatus;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public String getPlaceResidence() {
        return placeResidence == null ? "" : placeResidence;
    }

    /**
     * Non-static inner class, so an instance created in code needs an enclosing Demand; its getter
     * returns an empty string for a missing URL.
     */
    public class Files {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl == null ? "" : fileUrl;
        }
    }

    /**
     * Unlike most getters here, returns null when the field is unset.
     */
    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
