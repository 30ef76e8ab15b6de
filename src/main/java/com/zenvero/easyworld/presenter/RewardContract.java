/*
 * Declares the reward-order screen's contract: the presenter pages through rewards filtered by
 * order status, confirms an order with a status, reward and recipient, and deletes an entry by id.
 * The view has success and failure callbacks for listing and confirming, a plain message method,
 * and a no-argument onError.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.Reward;

import java.util.List;

public interface RewardContract {
    interface View extends BaseView{
        void getRewardSuccess(List<Reward> rewardList, Page page);
        void getRewardFailed(String message);
        void confirmSuccess();
        void confirmFailed(String message);
        void showMessage(String message);
        void deleteSuccess();
        void onError();
    }
    interface Presenter extends BasePresenter{
        void getRewardList(String userId,int orderStatus, int pageIndex, int pageSize);
        void confirmOrder(String userId, String orderId, String confirmStatus, String reward, String recipientId);
        void deleteInformation(String id, String userId);
    }
}
