/*
 * Serializable holder for a single share URL string, read and written through a plain getter and
 * setter.
 */
package com.zenvero.easyworld.model;

import java.io.Serializable;

public class ShareModel implements Serializable {

    /**
     * htmlPath :
     */

    private String htmlPath; //分享url

    public String getHtmlPath() {
        return htmlPath;
    }

    public void setHtmlPath(String htmlPath) {
        this.htmlPath = htmlPath;
    }
}
