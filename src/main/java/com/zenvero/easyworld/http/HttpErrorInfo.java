package com.zenvero.easyworld.http;

/**
 * Body of a failed HTTP answer, read by ResponseErrorUtils.
 */
public class HttpErrorInfo {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
