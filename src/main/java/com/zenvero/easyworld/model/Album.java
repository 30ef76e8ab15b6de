package com.zenvero.easyworld.model;

/**
 * 相册。A blank Album (id 0, no name) is the "add" cell of the album grid.
 **/
public class Album {

    /**
     * id : 1
     * name : 旅行
     * imagePath : http://server.example/images/cover.jpg
     */

    private int id;
    private String name;
    private String imagePath;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }
}
