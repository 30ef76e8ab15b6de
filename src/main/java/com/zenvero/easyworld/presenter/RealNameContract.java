/*
 * Defines the real-name screen. The presenter submits a map of named RequestBody values, and the
 * view gets either a success callback or a message to show.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

public interface RealNameContract {
    interface Presenter extends BasePresenter {
        void setRealNameList(Map<String, RequestBody> map);
    }

    interface View extends BaseView {
        /**
         * Receives the server's message when the submission is not successful.
         */
        void showMsg(String msg);
        void setRealNameSuceess();

    }
}
