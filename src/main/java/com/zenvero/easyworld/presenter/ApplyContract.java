/*
 * Pairs the apply screen's view callbacks with three presenter requests: loading a status-filtered
 * page of applies, updating an order's status and deleting a demand.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Apply;
import com.zenvero.easyworld.model.Page;

import java.util.List;

public interface ApplyContract {

    interface View extends BaseView {
        void getApplyListSuccess(List<Apply> applies, Page page);

        void getApplyListFailed(String message);

        /**
         * Argument-free error signal; the presenter uses it instead of the detailed BaseView error
         * handlers when the list fails to load.
         */
        void onError();

        void updataSuccess();

        void updataFailed(String message);

        void deleteSuccess();

        void showMessage(String message);
    }

    interface Presenter extends BasePresenter {
        void getApplyList(String userId, int status, int pageIndex, int pageSize);

        void upStatus(String orderStatus, String orderId, String userId, String bounty);

        void deleteDemand(String loginId, String infoId);
    }
}
