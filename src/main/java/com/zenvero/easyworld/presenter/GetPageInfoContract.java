/*
 * Declares loading a static page by file type, with the view receiving the StaticPage or a message
 * to show as a toast.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.StaticPage;

public interface GetPageInfoContract {
    interface Presenter extends BasePresenter {
        void getPageInfo(String fileType);
    }

    interface View extends BaseView {
        void getPageInfoSuccess(StaticPage staticPage);
        void showToast(String errorMsg);
    }
}
