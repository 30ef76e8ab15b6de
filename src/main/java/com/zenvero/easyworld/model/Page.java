/*
 * Paging info: current index, page count and page size.
 */
package com.zenvero.easyworld.model;

public class Page {

    public int pageIndex;
    public int pageCount;
    public int pageSize;
}
