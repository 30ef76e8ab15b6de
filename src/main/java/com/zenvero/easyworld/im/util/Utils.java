package com.zenvero.easyworld.im.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mob.MobSDK;
import com.zenvero.easyworld.App;
import com.zenvero.easyworld.R;

/**
 * Small helpers for the IM screens.
 */
public class Utils {

    /**
     * Toasts that an IM call failed, with its error code. Safe to call from any thread.
     */
    public static void showErrorToast(final int code) {
        final Context context = App.getAppContext() != null ? App.getAppContext() : MobSDK.getContext();
        if (context == null) {
            return;
        }
        Runnable show = () -> Toast.makeText(context, context.getString(R.string.vi_im_error, code), Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /**
     * Message text ready for a TextView. There is no emoji table, so the text is returned as it
     * is; null gives "".
     */
    public static CharSequence changeStrToWithEmoji(Context context, String str) {
        return str == null ? "" : str;
    }
}
