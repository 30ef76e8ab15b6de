/*
 * Public-field record of one bill entry; amount and times stay as strings, unparsed here.
 */
package com.zenvero.easyworld.model;

public class Bill {
    public int id;
    public String userId;
    public String amount;
    public String createTime;
    public String creatById;
    public String updateTime;
    public int updateById;
    public String rechargeType;
    public String operationType;

}
