package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.PersonInfo;
import com.zenvero.easyworld.model.ShareModel;

/**
 * Contract for a master's profile page: details, like/unlike, collect/uncollect and share.
 * Only the details request reports network and HTTP errors through onNetError/onHttpError; the
 * other calls end in their own callbacks, so a failed click never replaces the loaded page.
 */
public interface MasterContract {
    interface View extends BaseView {
        void getUserDetailSuccess(PersonInfo personInfo);

        void getUserDetailFailed(String msg);

        void saveSuccess();

        /**
         * Any failure of the collect request, with the server message or an error text.
         */
        void saveFailed(String msg);

        void deleteSuccess();

        /**
         * Any failure of the uncollect request, with the server message or an error text.
         */
        void deleteFailed(String msg);

        /**
         * Failures of the like request, and server-side failures of the share request.
         */
        void showToast(String msg);

        /**
         * data is the like result as text: "1" means the like was removed, anything else that it
         * was set.
         */
        void dealWithSupportSucess(String data);

        void getShareUrlSuccess(ShareModel data);

        /**
         * Network or HTTP failure of the share request.
         */
        void onNetShareError();
    }

    interface Presenter extends BasePresenter {
        void getUserDetail(String userId, String loginId);

        /**
         * appUrl is sent as given (the screen passes "").
         */
        void getShareUrl(String userId, String appUrl);

        /**
         * Toggles the like of loginId on userId. isDz (the current state) is not sent: the server
         * toggles on its own and reports the outcome.
         */
        void dealWithSupport(String loginId, String userId, String isDz);

        /**
         * userId is the master to collect, loginId the collecting user.
         */
        void saveCollect(String userId, String loginId);

        void deleteCollect(String userId, String loginId);
    }
}
