/*
 * Defines the password reset screen. The presenter sends a verification code to a phone and resets
 * the password with that code, and the view receives the code, a reset success, or a toast
 * message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

public interface ResetPwdContract {
    interface Presenter extends BasePresenter {
        void sendCode(String phone);

        void reset(String phone,String code,String pwd);
    }

    interface View extends BaseView {
        void sendCodeSuccess(String code);

        void showToast(String msg);

        void resetSuccess();
    }
}
