/*
 * Defines the publish screen. The presenter sends a map of named RequestBody values, and the view
 * hears back through pubSuccess or a toast message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

public interface PubContract {
  interface Presenter extends BasePresenter {
    void pub(Map<String, RequestBody> map);
  }

  interface View extends BaseView {
    void pubSuccess();

    void showToast(String msg);
  }
}
