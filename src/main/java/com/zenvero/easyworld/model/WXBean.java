/*
 * Flat set of six public string fields, read and written directly.
 */
package com.zenvero.easyworld.model;

public class WXBean {

    public String appid;
    public String timestamp;
    public String sign;
    public String partnerid;
    public String prepayid;
    public String noncestr;
}
