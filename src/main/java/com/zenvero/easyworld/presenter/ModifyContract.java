package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

/**
 * Contract for changing the password of the signed-in user.
 */
public interface ModifyContract {
    interface View extends BaseView {
        void modifySuccess();

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * newPwd and rePwd are sent as they are; the screen checks that they match.
         */
        void modifyPwd(String userId, String oldPwd, String newPwd, String rePwd);
    }
}
