/*
 * Shows a wait dialog with default, string or resource text, and hides it.
 */
package com.zenvero.easyworld.interf;

import com.zenvero.easyworld.util.WaitDialog;

public interface DialogControl {
    WaitDialog showWaitDialog();

    WaitDialog showWaitDialog(String message);

    WaitDialog showWaitDialog(int resid);

    void hideWaitDialog();
}
