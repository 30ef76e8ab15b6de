package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

/**
 * Contract for the server's unread system-message count, shown as a badge by MainActivity and
 * MessageFragment.
 */
public interface MainContract {
    interface View extends BaseView {
        void getUnreadCountSuccess(int count);

        /**
         * Takes no reason: network, HTTP and server-side failures all end here.
         */
        void getUnreadCountFailed();
    }

    interface Presenter extends BasePresenter {
        void getUnreadMessageCount(int userId);
    }
}
