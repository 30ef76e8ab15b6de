package com.zenvero.easyworld.picselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for the demand being published, shared by the publish screen, GridAdapter,
 * PhotoActivity and SelectPicActivity. Touch these lists on the main thread only.
 * <ul>
 * <li>pickedPaths - the picked file paths, in order;</li>
 * <li>bmp - the pictures of pickedPaths loaded so far, bmp.get(i) being pickedPaths.get(i);</li>
 * <li>loadedCount - how many entries of pickedPaths are loaded into bmp (GridAdapter.update() loads the rest).</li>
 * </ul>
 * At most MAX_NUM pictures may be picked. Clear all three when the screen that picks is done.
 */
public class Bimp {

    /** Most pictures one demand can carry. */
    public static final int MAX_NUM = 4;

    /** Longest side, in pixels, of a loaded picture. */
    private static final int MAX_SIDE = 1000;

    public static int loadedCount = 0;
    public static List<Bitmap> bmp = new ArrayList<>();
    public static List<String> pickedPaths = new ArrayList<>();

    /**
     * How many more pictures may be picked.
     */
    public static int remaining() {
        return Math.max(0, MAX_NUM - pickedPaths.size());
    }

    /**
     * Reads the picture at path, halving its size until both sides are at most 1000 pixels.
     *
     * @return the picture, or null if the file cannot be read as one
     */
    public static Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Removes the picture at index from pickedPaths and bmp, and its copy under FileUtils.SDPATH.
     */
    public static void remove(int index) {
        if (index < 0 || index >= pickedPaths.size()) {
            return;
        }
        String path = pickedPaths.remove(index);
        if (index < bmp.size()) {
            bmp.remove(index);
            loadedCount = Math.max(0, loadedCount - 1);
        }
        String name = FileUtils.copyName(path);
        if (name != null) {
            FileUtils.delFile(name + FileUtils.SUFFIX);
        }
    }
}
