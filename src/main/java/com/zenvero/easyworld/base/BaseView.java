/*
 * Callbacks a presenter uses to drive its view: a blocking progress dialog, plus handlers for HTTP
 * error info and thrown network failures.
 */
package com.zenvero.easyworld.base;

import com.zenvero.easyworld.http.HttpErrorInfo;

public interface BaseView {
    void showNormalProgressDialog(String message);

    void dismissNormalProgressDialog();

    void onHttpError(HttpErrorInfo httpErrorInfo);

    void onNetError(Throwable throwable);
}
