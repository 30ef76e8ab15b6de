/*
 * Builds alert dialogs without showing them, each with fixed positive and negative button labels.
 * One is a plain confirmation and the other holds a caller-supplied EditText for input. Callers
 * add anything else and call show themselves.
 */
package com.zenvero.easyworld.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

public class DialogHelper {

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", onCancelClickListener);
    }

    /**
     * The EditText becomes the dialog's content view, so the caller reads its text in the OK
     * listener; cancelable false keeps back presses and outside taps from dismissing the dialog.
     */
    public static AlertDialog.Builder getInputDialog(Context context, String title, EditText editText, boolean cancelable,
                                                     DialogInterface.OnClickListener onOkClickListener,
                                                     DialogInterface.OnClickListener onCancelClickListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setCancelable(cancelable)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", onCancelClickListener);
    }
}
