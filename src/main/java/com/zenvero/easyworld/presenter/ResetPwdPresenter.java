/*
 * Drives the password-reset screen with two network calls: one asks for a verification code for a
 * phone number, the other submits phone, code and new password. Each call builds its service
 * through RetrofitUtils, runs on an IO thread, delivers on the Android main thread and reports to
 * the view given at construction. Every subscription goes into one shared list, so unsubscribe can
 * cancel whatever is still running. Either request may be started any number of times, and each
 * start adds another entry.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.ResetService;
import com.zenvero.easyworld.api.SendCodeService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class ResetPwdPresenter implements ResetPwdContract.Presenter {

    private ResetPwdContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public ResetPwdPresenter(ResetPwdContract.View view) {
        this.view = view;
    }

    /**
     * Does nothing; each request starts only when its own method is called.
     */
    @Override
    public void subscribe() {

    }

    /**
     * Cancels every started request.
     */
    @Override
    public void unsubscribe() {
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void sendCode(String phoneNum) {
        // Schedulers.io() keeps the request off the main thread and AndroidSchedulers.mainThread()
        // brings every callback back to it, so the view methods below can touch UI widgets.
        RetrofitUtils.create(SendCodeService.class)
                    .getCode(phoneNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<Result<String>>() {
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
                            subs.add(s);
                            // Reactive Streams delivers nothing until demand is signalled; asking
                            // for one item lets the single Result response reach onNext.
                            s.request(1);
                        }

                        @Override
                        public void onNext(Result<String> result) {
                            // A response that arrives but is flagged unsuccessful does not take an
                            // error path: its message becomes a toast, while transport and HTTP
                            // failures go to the hooks above.
                            if(result.isSuccess()) {
                                view.sendCodeSuccess(result.data);
                            } else{
                                view.showToast(result.message);
                            }
                        }
                    });
    }

    @Override
    public void reset(String phone, String code, String pwd) {
        RetrofitUtils.create(ResetService.class)
                .reset(phone, code, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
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
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        // With the raw Result type only the success flag and message are read; any
                        // data in the reset response is ignored.
                        if(result.isSuccess()){
                            view.resetSuccess();
                        } else{
                            view.showToast(result.message);
                        }
                    }
                });
    }
}
