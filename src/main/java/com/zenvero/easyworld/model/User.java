/*
 * Holds a user's profile: ids, names, rating, sex, avatar, profile text, phones, residence,
 * status, age, school and uUid. The first ten fields have setters, so a profile can be edited in
 * place, while userAge, school, uUid and phoneNumber are read-only. String getters return an empty
 * string for null.
 */
package com.zenvero.easyworld.model;

/**
 * 用户信息
 **/
public class User {

    /**
     * id : 1
     * nickName : 小明
     * userName : 13800000000
     * integral : 4.5
     * userSex : 0
     * imagePath : http://server.example/images/1.jpg
     * personalProfile : 个人简介
     * backupPhoneNumber : 13900000000
     * placeResidence : 上海市
     * status : 0
     * userAge : 20
     * school : 复旦大学
     * uUid : 8A3K2D
     * phoneNumber : 13800000000
     */

    private String id;
    private String nickName;
    private String userName;
    /**
     * A string here, while Okia and PersonInfo.UserBean keep the rating as a float, so "4.5" must
     * be parsed to compare or compute with it.
     */
    private String integral;
    private String userSex;
    private String imagePath;
    private String personalProfile;
    private String backupPhoneNumber;
    private String placeResidence;
    /**
     * The only int field; an unfilled status reads as 0, the same as the value in the sample.
     */
    private int status;
    private String userAge;
    private String school;
    private String uUid;
    private String phoneNumber;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * In the sample this holds the phone number, while nickName holds the display name.
     */
    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIntegral() {
        return integral == null ? "" : integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getUserSex() {
        return userSex == null ? "" : userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPersonalProfile() {
        return personalProfile == null ? "" : personalProfile;
    }

    public void setPersonalProfile(String personalProfile) {
        this.personalProfile = personalProfile;
    }

    public String getBackupPhoneNumber() {
        return backupPhoneNumber == null ? "" : backupPhoneNumber;
    }

    public void setBackupPhoneNumber(String backupPhoneNumber) {
        this.backupPhoneNumber = backupPhoneNumber;
    }

    public String getPlaceResidence() {
        return placeResidence == null ? "" : placeResidence;
    }

    public void setPlaceResidence(String placeResidence) {
        this.placeResidence = placeResidence;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserAge() {
        return userAge == null ? "" : userAge;
    }

    public String getSchool() {
        return school == null ? "" : school;
    }

    /**
     * The getter keeps the field's exact name, with a lower-case u after get, so search for
     * getuUid, not getUUid.
     */
    public String getuUid() {
        return uUid == null ? "" : uUid;
    }

    public String getPhoneNumber() {
        return phoneNumber == null ? "" : phoneNumber;
    }
}
