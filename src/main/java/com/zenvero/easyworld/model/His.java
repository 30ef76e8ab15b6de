/*
 * Holds one row of the local search-history table: row id, user id, keyword, creation time and
 * type. Its getters return fields as stored, null included, and every field has a setter so a row
 * can be built field by field.
 */
package com.zenvero.easyworld.model;

/**
 * 本地搜索历史（表 ew_history 的一行）
 **/
public class His {

    private int id;
    private String userId;
    private String keyword;
    private String createTime;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
