/*
 * Defines the update check: the presenter sends the installed version code, and the view receives
 * update info or a failure with no detail.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Update;

public interface UpdateContract {
    interface View extends BaseView{
        void getUpdateInfoSuccess(Update update);
        void getUpdateInfoFailed();
    }

    interface Presenter extends BasePresenter{
        void getUpdateInfo(int versionCode);
    }
}
