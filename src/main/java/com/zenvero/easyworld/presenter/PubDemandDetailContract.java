/*
 * Defines the demand detail screen. The presenter fetches a demand's details by five integer ids
 * and submits an evaluation map, and the view receives success or failure for each of those
 * operations.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.DemandDetail;

import java.util.Map;

public interface PubDemandDetailContract {
    interface Presenter extends BasePresenter {
        /**
         * The five ids are forwarded unchanged and in this order to the detail service.
         */
        void getDemandDetail(int id, int userId, int flag, int creatById, int recipientId);

        void evaluateDemand(Map<String, Object> map);

    }

    interface View extends BaseView {
        void getDemandDetailSuccess(DemandDetail detail);

        void getDemandDetailFailed(String msg);

        void evaluateSuccess();

        void evaluateFailed(String msg);

    }
}
