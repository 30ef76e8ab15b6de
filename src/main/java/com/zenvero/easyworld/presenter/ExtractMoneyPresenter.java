/*
 * Requests a withdrawal through PayService.getZFPay and reports the server's reply to the view.
 * The call runs on the io scheduler with results observed on the Android main thread, and the
 * subscriber records its Subscription in sub, which unsubscribe cancels. On a successful Result
 * its data string is passed to getZFInfoSuccess, and otherwise its message goes to
 * getPayInfoFailed. Network and HTTP errors use the view's generic handlers.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.PayService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class ExtractMoneyPresenter implements ExtractMoneyContract.Presenter {
    private Subscription sub;
    /**
     * Package-private, unlike the other field; the anonymous subscriber reads it when results
     * arrive.
     */
    ExtractMoneyContract.View view;

    public ExtractMoneyPresenter(ExtractMoneyContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (sub != null) {
            sub.cancel();
        }
    }

    @Override
    public void getZFPayInfo(String amout, String account, String userId) {
        RetrofitUtils.create(PayService.class).getZFPay(amout, account, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<String>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onHttpError(errorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        sub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<String> stringResult) {
                        if(stringResult.isSuccess()){
                            view.getZFInfoSuccess(stringResult.data);
                        }else{
                            view.getPayInfoFailed(stringResult.message);
                        }
                    }
                });
    }
}
