/*
 * Defines the wallet screen contract: the presenter loads one user's wallet by id, and the view
 * receives either the Wallet or a failure message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Wallet;

/**
 * 钱包
 */
public interface WalletContract {

    public interface View extends BaseView {
        /**
         * 获取用户钱包信息
         * @param wallet
         */
        void getMyWalletSuccess(Wallet wallet);


        void getMyWalletFailed(String msg);



    }

    public interface Presenter extends BasePresenter {

        /**
         * 获取用户钱包信息
         * @param userId
         */
        void getMyWallet(String userId);
    }
}
