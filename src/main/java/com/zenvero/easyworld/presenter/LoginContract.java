package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.User;

/**
 * Contract for signing in with user name and password.
 */
public interface LoginContract {
    interface View extends BaseView {
        /**
         * message is the server's message of the successful reply; it may be null.
         */
        void loginSuccess(User user, String message);

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * tokneFlag and pushToken are passed through to the login request as given.
         */
        void login(String userName, String pwd, String tokneFlag, String pushToken);
    }
}
