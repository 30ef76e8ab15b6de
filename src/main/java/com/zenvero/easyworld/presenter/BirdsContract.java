/*
 * Defines the screen contract for a paged bird list tied to an order and for changing that order's
 * status, where each Presenter request ends in the View's success callback or its failed callback
 * carrying a message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Bird;
import com.zenvero.easyworld.model.Page;

import java.util.List;

public interface BirdsContract {
    interface View extends BaseView {
        /**
         * Gets the list and its Page from the same Result.
         */
        void getBirdsSuccess(List<Bird> birdList, Page page);
        void getBirdsFailed(String msg);
        /**
         * Receives the infoStatus that was passed to deal, not a value read from the response.
         */
        void dealSuccess(String infoStatus);
        void dealFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        void getBirdsList(String orderInfoId, int pageIndex, int pageSize);
        void deal(String userId, String passengerId, String loginId, String orderInfoId, String infoStatus);
    }
}
