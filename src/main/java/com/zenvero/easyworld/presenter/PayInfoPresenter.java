/*
 * Requests payment data from PayService in two forms: a string for a user and order, and a WXBean
 * for a user and recharge amount. Each call runs on the io scheduler, delivers on the main thread
 * and stores its subscription in subs, which unsubscribe cancels. Network and HTTP failures go to
 * the view's general error handlers with their cause. A refused reply goes to the failure callback
 * that matches its request.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.PayService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.WXBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

//充值提现
public class PayInfoPresenter implements PayInfoContract.Presenter {
    /**
     * This field is package-private, unlike subs. It is set once in the constructor.
     */
    PayInfoContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public PayInfoPresenter(PayInfoContract.View view) {
        this.view = view;
    }

    /**
     * Empty; no request starts until getPayInfo or getWXPayInfo is called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels both kinds of payment request together, because they share one list.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getPayInfo(String userId, String orderId) {
        // userId and orderId go straight to PayService.getPay; the reply's data is expected to be
        // a String.
        RetrofitUtils.create(PayService.class)
                .getPay(userId,orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<String>>(){
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // Forwards the cause so the view can decide how to show it.
                        view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onHttpError(httpErrorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        // One item is enough for this call's single Result; without this request
                        // the source sends nothing.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<String> r) {
                        if (r.isSuccess()) {
                            view.getPayInfoSuccess(r.data);
                        } else {
                            // Reports only the server's message; the data is ignored on failure.
                            view.getPayInfoFailed(r.message);
                        }
                    }
                });
    }

    @Override
    public void getWXPayInfo(String userId, String rechargeMoney) {
        // The amount is sent as the unchanged string argument to PayService.getWXPay.
        RetrofitUtils.create(PayService.class)
                .getWXPay(userId,rechargeMoney)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<WXBean>>(){
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onHttpError(httpErrorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Stored in the same list as getPayInfo's subscription, so unsubscribe
                        // cancels this one too.
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<WXBean> r) {
                        if (r.isSuccess()) {
                            // The WXBean from the reply is handed over as it is.
                            view.getWXpayInfoSuccess(r.data);
                        } else {
                            // The failure callback is spelled getWXPayInfoFailed, with a different
                            // capital from getWXpayInfoSuccess; both are declared that way in the
                            // contract.
                            view.getWXPayInfoFailed(r.message);
                        }
                    }
                });
    }
}
