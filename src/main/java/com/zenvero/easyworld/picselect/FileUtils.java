package com.zenvero.easyworld.picselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.zenvero.easyworld.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The folder where the picked pictures are kept, reduced, as JPEG copies until they are uploaded.
 * The copy of ".../DCIM/123.jpg" is SDPATH + "123.JPEG".
 */
public class FileUtils {

    /** Suffix of the copies. */
    public static final String SUFFIX = ".JPEG";

    /**
     * The folder, ending with "/": "formats" in the app's external files folder, which needs no
     * storage permission, or "easyworld/formats" on external storage when that is unavailable.
     */
    public static String SDPATH = initPath();

    private static String initPath() {
        Context context = App.getAppContext();
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "easyworld");
        }
        return new File(dir, "formats").getPath() + "/";
    }

    /**
     * Writes the picture to SDPATH + picName + ".JPEG", replacing any file of that name.
     *
     * @return whether it was written
     */
    public static boolean saveBitmap(Bitmap bm, String picName) {
        File dir = new File(SDPATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, picName + SUFFIX);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Name of the copy of the picture at path, without the suffix: the part between the last "/"
     * and the last ".". Null when the path has no "." after its last "/".
     */
    static String copyName(String path) {
        if (path == null) {
            return null;
        }
        int start = path.lastIndexOf('/') + 1;
        int end = path.lastIndexOf('.');
        return end > start ? path.substring(start, end) : null;
    }

    /** Deletes SDPATH + fileName, if it exists. */
    public static void delFile(String fileName) {
        File file = new File(SDPATH + fileName);
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Deletes the folder with everything in it. */
    public static void deleteDir() {
        deleteRecursively(new File(SDPATH));
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }
}
