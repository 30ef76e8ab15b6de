/*
 * Defines the registration screen. The presenter requests a phone code and signs up, and the view
 * receives the code, a sign-up success, or a toast message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

public interface RegisterContract {
    interface Presenter extends BasePresenter {
        void sendPhoneCode(String phoneNum);

        /**
         * The five sign-up values are forwarded in this order to the register service.
         */
        void sign(String nickName,String phone,String code,String psd,String recommend);
    }

    interface View extends BaseView {
        void sendCodeSuccess(String code);

        void signSuccess();

        void showToast(String msg);
    }
}
