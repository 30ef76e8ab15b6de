/*
 * Holds one comment on a demand: the demand id, time, remark text, a label and a make value.
 * String getters return an empty string for null, and the two int fields default to 0.
 */
package com.zenvero.easyworld.model;

/**
 * 需求的评论
 **/
public class Evaluate {

    /**
     * orderInfoId : 1
     * createTime : 2018-07-24 17:31:14
     * remark : 评论内容
     * lable : 中
     * make : 1
     */

    private int orderInfoId;
    private String createTime;
    private String remark;
    private String lable;
    private int make;

    public int getOrderInfoId() {
        return orderInfoId;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public String getLable() {
        return lable == null ? "" : lable;
    }

    public int getMake() {
        return make;
    }
}
