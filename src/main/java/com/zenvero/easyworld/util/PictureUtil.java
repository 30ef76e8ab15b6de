/*
 * Shrinks a picture file by decoding it at a reduced power-of-two scale and re-encoding it as JPEG
 * at the given quality.
 */
package com.zenvero.easyworld.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * Writes a scaled-down JPEG of the picture at srcPath to targetPath.
     *
     * @return the written path, or srcPath when the picture could not be read or written
     */
    public static String compressImage(String srcPath, String targetPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // The sample doubles until the longer side divided by it is at most 1280. For example, a
        // 4000-pixel side gives 2000 at a sample of 2, then 1000 at 4, so the sample is 4. When
        // the bounds cannot be read, outWidth is -1 and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        File target = new File(targetPath);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return srcPath;
        } finally {
            // Recycled in finally, so the bitmap is freed whether the write succeeded or failed.
            bitmap.recycle();
        }
        return target.getPath();
    }
}
