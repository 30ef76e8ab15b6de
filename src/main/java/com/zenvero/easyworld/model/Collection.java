/*
 * Public-field row of a favorites list: identity, profile text, avatar path, counters and label
 * names; likeNum is a string while the other counts are ints.
 */
package com.zenvero.easyworld.model;

import java.util.List;

/**
 * 收藏列表
 **/
public class Collection {
    public String id;
    public String userName;
    public int userId;//用户id
    public String personalProfile;
    public String imagePath;//头像
    public String placeResidence;
    public int commentNum;
    public int viewNum;//查看人数
    public String userSex;
    public int integral;
    public String likeNum;


    public List<String> labelNames;
}
