/*
 * Defines the two halves of the profile screen. The presenter saves or loads a profile, and the
 * view gets a success or failure callback for each of those two operations.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.User;

public interface ProfileContract {
    interface Presenter extends BasePresenter {
        /**
         * All nine profile fields travel as strings, including gender and age. ProfilePresent
         * forwards them to the save service in exactly this order.
         */
        void saveProfile(String id, String userName, String strNick, String strGender, String strAge,
                         String strScholl, String personalProfile, String placeResidence, String backupPhoneNumber);

        void getProfile(String userId);
    }

    interface View extends BaseView {
        void saveProfileSuccess();

        void saveProfileFailed(String msg);

        void getProfileSuccess(User user);

        void getProfileFailed(String msg);
    }
}
