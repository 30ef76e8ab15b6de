/*
 * Holds one image file path as a public field.
 */
package com.zenvero.easyworld.model;

public class UserImage {

    public String filePath;
}
