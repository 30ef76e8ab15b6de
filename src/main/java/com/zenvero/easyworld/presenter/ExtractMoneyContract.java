/*
 * Declares the withdrawal contract: the presenter takes an amount, an account and a user id, and
 * the view gets a success string or an error message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

public interface ExtractMoneyContract {
    interface Presenter extends BasePresenter {
        void getZFPayInfo(String amout,String account,String userId);
    }

    interface View extends BaseView {
        void getZFInfoSuccess(String successMessage);
        void getPayInfoFailed(String errorMessage);
    }
}
