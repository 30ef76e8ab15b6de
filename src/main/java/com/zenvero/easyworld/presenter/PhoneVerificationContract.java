/*
 * Defines the contract for setting and verifying a phone contact. The presenter sends a free-form
 * options map or an id with a contact, and the view receives success signals, a Verify result or a
 * message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Verify;

import java.util.Map;

//手机验证/联系方式设置
public interface PhoneVerificationContract {
    interface View extends BaseView {
        void InputSettingPhoneSuccess();

        void showMeg(String message);

        /**
         * Receives the Verify object from a successful verification reply.
         */
        void InputSettingPhoneVerifySuccess(Verify verify);
    }

    interface Presenter extends BasePresenter {
        /**
         * The options map is passed whole to PhoneVerificationService; the presenter reads none of
         * its keys.
         */
        void InputSttingPhoneInfo(Map<String, Object> options);

        void InputSettingPhoneVerify(String entityId, String contact);
    }
}
