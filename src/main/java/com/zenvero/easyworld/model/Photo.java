package com.zenvero.easyworld.model;

/**
 * 相册里的照片。A Photo with an empty image path is the "add" cell of the grid.
 **/
public class Photo {

    /**
     * id : 1
     * imagePath : http://server.example/images/photo1.jpg
     */

    private String id;
    private String imagePath;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }
}
