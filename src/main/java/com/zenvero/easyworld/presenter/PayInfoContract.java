/*
 * Defines the payment screen's contract. The presenter asks for pay info by user and order, or for
 * WX pay info by user and recharge amount. The view receives either a string or a WXBean on
 * success, or a failure message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.WXBean;

//充值提现接口
public interface PayInfoContract {
    interface View extends BaseView {

        /**
         * appSign is the data string of the server reply, passed unchanged.
         */
        void getPayInfoSuccess(String appSign);

        void getPayInfoFailed(String message);

        void getWXpayInfoSuccess(WXBean wxBean);
        void getWXPayInfoFailed(String message);


    }

    interface Presenter extends BasePresenter {

        void getPayInfo(String userId, String orderId);

        /**
         * rechargeMoney is a String and is sent as given; the presenter does no numeric check.
         */
        void getWXPayInfo(String userId, String rechargeMoney);

    }
}
