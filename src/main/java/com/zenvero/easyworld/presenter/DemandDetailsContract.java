/*
 * Declares the contract for a demand detail screen: the Presenter loads a detail and submits an
 * evaluation or a take request, and each request has its own success and failed callback on the
 * View, the failed ones carrying the server's message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.DemandDetail;

import java.util.Map;

public interface DemandDetailsContract {
    interface View extends BaseView {
        void getDemandDetailSuccess(DemandDetail demandDetail);
        void getDemandDetailFailed(String msg);
        void evaluateSuccess();
        void evaluateFailed(String msg);
        void takeSuccess();
        void takeFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        void getDemandDetail(int id, int userId, int flag);
        void evaluateDemand(Map<String, Object> fields);
        void takeFly(Map<String, Object> fields);
    }
}
