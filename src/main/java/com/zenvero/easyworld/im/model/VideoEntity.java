/*
 * Plain holder for a video file's id, path, title, size and duration.
 */
package com.zenvero.easyworld.im.model;

public class VideoEntity {

    public int id;
    public String filePath;
    public String title;
    public int size;
    public int duration;
}
