/*
 * Declares the bird-right screen: the presenter loads a status-filtered paged list and changes an
 * order's status, and the view gets lists, an error signal or status-change outcomes.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.BirdRight;
import com.zenvero.easyworld.model.Page;

import java.util.List;

public interface BirdRightContract {

    interface View extends BaseView {

        void getBirdRightListSuccess(List<BirdRight> rights, Page page);

        void getBirdRightListFailed(String message);

        void onError();

        /**
         * Receives the order status that was sent, so the view knows which change succeeded.
         */
        void upStatusSuccess(String type);

        void upStatusFailed(String message);

    }

    interface Presenter extends BasePresenter {

        void getBirdRightList(String id, int status, int pageIndex, int pageSize);

        void upStatus(String orderStatus, String id, String userId, String bounty);
    }
}
