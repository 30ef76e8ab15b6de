/*
 * Holds one row of the demands the user applied for: demand id, creator id, recipient id,
 * confirmation status, rewards and description. All six fields are strings with no setters, and
 * each getter turns a null field into an empty string.
 */
package com.zenvero.easyworld.model;

/**
 * 我申请接的需求（/user/getReleaseList 的一行）
 **/
public class BirdLeft {

    /**
     * orderInfoId : 1
     * creatById : 1
     * recipientId : 2
     * confirmStatus : 0
     * rewards : 500
     * problemDescription : 需求描述
     */

    private String orderInfoId;
    private String creatById;
    private String recipientId;
    private String confirmStatus;
    private String rewards;
    private String problemDescription;

    public String getOrderInfoId() {
        return orderInfoId == null ? "" : orderInfoId;
    }

    public String getCreatById() {
        return creatById == null ? "" : creatById;
    }

    public String getRecipientId() {
        return recipientId == null ? "" : recipientId;
    }

    /**
     * The status is kept as text, so compare it with strings, not numbers.
     */
    public String getConfirmStatus() {
        return confirmStatus == null ? "" : confirmStatus;
    }

    public String getRewards() {
        return rewards == null ? "" : rewards;
    }

    public String getProblemDescription() {
        return problemDescription == null ? "" : problemDescription;
    }
}
