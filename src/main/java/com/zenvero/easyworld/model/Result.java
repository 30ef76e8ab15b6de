/*
 * Response wrapper with code, two message fields, typed data and paging; success means code equals
 * "200".
 */
package com.zenvero.easyworld.model;

public class Result<T> {

    public static String SUCCESS = "200";

    public String code;
    public String message;
    public String msg;



    public T data;
    public Page page;


    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }
}
