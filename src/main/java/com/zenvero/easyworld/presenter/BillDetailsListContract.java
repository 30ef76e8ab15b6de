/*
 * Declares the single-request bill details screen: the presenter loads one user's details and the
 * view receives either the whole bean or a failure message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.BillDetailsBean;

public interface BillDetailsListContract {

    interface View extends BaseView {

        void BillDetailsListSuccess(BillDetailsBean bill);

        void BillDetailsFailed(String message);

    }

    interface Presenter extends BasePresenter {

        void BillDetailClass(String userId);

    }
}
