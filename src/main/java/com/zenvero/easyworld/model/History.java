/*
 * Holds one server-side search entry, an id and the searched text, with null text read as empty.
 */
package com.zenvero.easyworld.model;

/**
 * 服务器端搜索历史
 **/
public class History {

    /**
     * id : 1
     * searchContent : 吉他
     */

    private int id;
    private String searchContent;

    public int getId() {
        return id;
    }

    public String getSearchContent() {
        return searchContent == null ? "" : searchContent;
    }
}
