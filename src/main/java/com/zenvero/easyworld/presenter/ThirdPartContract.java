/*
 * Defines third-party login and phone verification: the presenter logs in with a parameter map or
 * requests a code, and the view gets the user, the code, or a toast message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.User;

import java.util.Map;

public interface ThirdPartContract {
    interface View extends BaseView{
        void showToast(String msg);
        void loginSuccess(User user,String isExistence);
        void sendCodeSuccess(String code);
    }

    interface Presenter extends BasePresenter{
        void thirdPartLogin(Map<String, String> map);
        void sendPhoneCode(String phone);
    }
}
