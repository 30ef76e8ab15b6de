/*
 * Declares saving a release: the presenter takes user ids, a release type, an integer bounty, a
 * cover, a message, start and end dates and an avatar URL, and the view hears of success or
 * failure.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

public interface ForFlightContract {
    interface Presenter extends BasePresenter {
        void saveInfoRelease(String userIds,String releaseType,int bounty,String cover,String message,String startDate,String endDate,String avatarUrl);
    }

    interface View extends BaseView {
        void saveInfoReleaseSuccess();
        void saveInfoReleaseFailed(String errorMessage);
    }
}
