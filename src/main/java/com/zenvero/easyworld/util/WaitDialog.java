package com.zenvero.easyworld.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" dialog that a screen shows over a request (DialogControl).
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }
}
