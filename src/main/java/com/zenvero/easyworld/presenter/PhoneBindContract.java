/*
 * Defines the phone-binding contract: the presenter looks up a user by flag and openid, and the
 * view receives the User or a message to show.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.User;

//手机绑定接口
public interface PhoneBindContract {
    interface View extends BaseView {
        void showToast(String message);

        void getThreeUserInfoSuccess(User user);

    }

    interface Presenter extends BasePresenter {
        /**
         * flag and openid are sent unchanged to GetThreeUserInfoService.
         */
        void getThreeUserInfo(String flag, String openid);

    }
}
