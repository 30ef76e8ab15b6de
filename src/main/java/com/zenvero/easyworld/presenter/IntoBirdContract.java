package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.CertState;

/**
 * Declares the certification request by user id, with the view receiving a CertState, a message to
 * show, or a bare error signal.
 */
public interface IntoBirdContract {
    interface Presenter extends BasePresenter {
        void beBird(String userId);
    }

    interface View extends BaseView {
        void beBirdSuccess(CertState certState);
        void showToast(String message);
        void onError();
    }
}
