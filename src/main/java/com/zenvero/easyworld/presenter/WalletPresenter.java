/*
 * Loads a user's wallet from the server on an IO thread and hands the outcome to the wallet view
 * on the main thread. Network and HTTP failures go to the view's generic error callbacks.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.GetWalletService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.Wallet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class WalletPresenter implements WalletContract.Presenter{

    private WalletContract.View view;
    /**
     * Holds only the most recent request's subscription; a second getMyWallet call overwrites it,
     * so unsubscribe cancels just the latest one.
     */
    private Subscription sub;

    public WalletPresenter(WalletContract.View view){
        this.view = view;
    }
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Null until the first request subscribes, so unsubscribe before any call does nothing.
        if(sub != null){
            sub.cancel();
        }
    }

    @Override
    public void getMyWallet(String userId) {

        RetrofitUtils.create(GetWalletService.class)
                .getWallet(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<Wallet>>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        view.onNetError(t);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onHttpError(httpErrorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        sub = s;
                        // Without this single request no result would ever reach onNext.
                        sub.request(1);
                    }

                    @Override
                    public void onNext(Result<Wallet> result) {
                        // A delivered but unsuccessful Result reports the server's message through
                        // getMyWalletFailed rather than an error callback.
                        if (result.isSuccess()) {
                            view.getMyWalletSuccess(result.data);
                        } else {
                            view.getMyWalletFailed(result.message);
                        }
                    }
                });
    }
}
