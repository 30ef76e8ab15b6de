package com.zenvero.easyworld.picselect;

import android.content.Context;
import android.os.Environment;

import com.zenvero.easyworld.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the files that the camera writes its pictures to.
 */
public class ImageFactory {

    /**
     * A new, not yet existing file "IMG_yyyyMMdd_HHmmssSSS.jpg" in the app's external Pictures
     * folder (easyworld/camera on external storage when that is unavailable). The folder is
     * created. Both places are covered by the app's FileProvider paths.
     */
    public static File getName() {
        Context context = App.getAppContext();
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "easyworld/camera");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name);
    }
}
