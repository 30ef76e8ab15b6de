/*
 * Declares the contract for loading one demand's details: a successful request hands the
 * DetailDemand to the View, and a failure is shown through showToast with the server's message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.DetailDemand;

public interface DetailDemandContract {
    interface View extends BaseView {
        void showToast(String msg);

        void getInformationSuccess(DetailDemand detailDemand);
    }

    interface Presenter extends BasePresenter {
        void getInformation(String userId, String infoId, String loginId, String createById);
    }
}
