/*
 * Declares a paged bill list: the presenter requests a page for a user, and the view receives the
 * bills with paging info, a failure message or a bare error signal.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Bill;
import com.zenvero.easyworld.model.Page;

import java.util.List;

public interface BillDetailsContract {

    interface View extends BaseView {

        void BillDetailsSuccess(List<Bill> bill, Page page);

        void BillDetailsFailed(String message);

        void onError();

    }

    interface Presenter extends BasePresenter {

        /**
         * Takes pageSize before pageIndex, the reverse of the other list requests in this package.
         */
        void BillDetailClassList(String userId, int pageSize,int pageIndex);
    }
}
