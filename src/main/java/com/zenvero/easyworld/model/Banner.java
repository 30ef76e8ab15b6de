package com.zenvero.easyworld.model;

/**
 * 轮播图
 **/
public class Banner {

    /**
     * file : http://server.example/images/banner1.jpg
     * fileUrl : http://server.example/html/info1.html
     */

    private String file;
    private String fileUrl;

    public String getFile() {
        return file;
    }

    /**
     * Null when the banner has no link; callers check for null before opening it.
     */
    public String getFileUrl() {
        return fileUrl;
    }
}
