package com.zenvero.easyworld.model;

public class SystemMess {

    /**
     * id : 1
     * type : 1
     * userId : 1
     * title : 完成实名认证
     * content : 内容
     * PromptSize : 2
     * dynamicId : 1
     * createTime : 2018-08-05 16:10:59
     * createById : 1
     * updateTime : 2018-08-05 16:11:04
     * updateById : 1
     * description : zhangsan评论你的需求
     * orderId : 1
     * name : zhangsan
     * time : 评论时间：2018-08-06 09:22:19
     */

    public int id;
    public int type;
    public int userId;
    public String title;
    public String content;
    public int PromptSize;
    public int dynamicId;
    public String createTime;
    public int createById;
    public String updateTime;
    public int updateById;
    public String description;
    public int orderId;
    public String name;
    public String time;
    public int messageStatus;
}
