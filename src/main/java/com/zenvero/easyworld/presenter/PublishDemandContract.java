/*
 * Defines the demand publishing screen. The presenter submits a map of named RequestBody values,
 * and the view learns whether publishing succeeded or failed, with a message on failure.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

public interface PublishDemandContract {
    interface Presenter extends BasePresenter {
        void publishDemand(Map<String, RequestBody> map);
    }

    interface View extends BaseView {
        void publishSuccess();

        void publishFailed(String msg);

    }
}
