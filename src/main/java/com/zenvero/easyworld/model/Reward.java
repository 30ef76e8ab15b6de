/*
 * Serializable record of an order's reward state in which every field, including ids, counts,
 * amounts and status codes, is a String, so it can travel as a Bundle or Intent extra and callers
 * must parse numbers themselves. Each field has a plain getter and setter with no defaulting, so
 * unset values come back as null.
 */
package com.zenvero.easyworld.model;

import java.io.Serializable;

public class Reward implements Serializable{
    /**
     * All ids here, including recipientId and orderInfoId, are strings, so compare them with
     * equals rather than ==.
     */
    private String creatById;
    /**
     * commentStatus, confirmStatus and orserStatus hold raw codes as text; this class does not
     * interpret their values.
     */
    private String commentStatus;
    /**
     * overTime, endTime and startTime are time strings stored exactly as received.
     */
    private String overTime;
    private String id;
    private String endTime;
    private String rewards;
    private String confirmStatus;
    private String startTime;
    private String recipientId;
    /**
     * num and commentNum are counts kept as text; parse them before arithmetic and handle null.
     */
    private String num;
    private String problemDescription;
    /**
     * Same key as Demand's orserStatus but typed as String here, so the two cannot be compared
     * directly.
     */
    private String orserStatus;
    private String orderInfoId;
    private String commentNum;
    private String flag;

    public String getCreatById() {
        return creatById;
    }

    public void setCreatById(String creatById) {
        this.creatById = creatById;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public String getOrserStatus() {
        return orserStatus;
    }

    public void setOrserStatus(String orserStatus) {
        this.orserStatus = orserStatus;
    }

    public String getOrderInfoId() {
        return orderInfoId;
    }

    public void setOrderInfoId(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
