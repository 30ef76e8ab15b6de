/*
 * Sends a phone verification code and registers a new account through SendCodeService and
 * RegisterService, reporting to a RegisterContract.View. Both requests run on the IO scheduler,
 * and their callbacks arrive on the Android main thread. Each request adds its subscription to the
 * shared subs list and requests one item, and unsubscribe cancels every recorded entry. Network
 * and HTTP errors go to the view's generic methods. An unsuccessful Result from either call shows
 * its message as a toast.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.RegisterService;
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

/**
 * Presenter for registration. It sends a phone code and signs up.
 */
public class RegisterPresenter implements RegisterContract.Presenter {
    /**
     * Collects subscriptions from sign and sendPhoneCode, one per call. Nothing removes them, so
     * the list keeps growing as long as the presenter is used.
     */
    private final List<Subscription> subs = new ArrayList<>();
    private RegisterContract.View view;

    public RegisterPresenter(RegisterContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void sign(String nickName, String phone, String code, String psd,String recommend) {
        // Arguments go to regist by position. The raw Result means only isSuccess and message are
        // read from the reply.
        RetrofitUtils.create(RegisterService.class).regist(nickName, phone, code, psd,recommend)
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
                   // Requests the single Result. Without this request neither signSuccess nor the
                   // toast would ever appear.
                   s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                    // Both failure paths in this class share showToast, so the view cannot tell
                    // which request produced the message.
                    if(result.isSuccess()){
                        view.signSuccess();
                    }else {
                        view.showToast(result.message);
                    }
                    }
                });
    }

    @Override
    public void sendPhoneCode(String phoneNum) {
        // Same pattern as sign, but the reply carries a String in data that is handed to the view
        // on success.
        RetrofitUtils.create(SendCodeService.class).getCode(phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<String>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                    // Adds this request to the shared list so that unsubscribe also cancels a
                    // pending code request.
                    subs.add(s);
                    s.request(1);
                    }

                    @Override
                    public void onNext(Result<String> result) {
                    if (result.isSuccess()){
                        // result.data is passed to sendCodeSuccess as is, with no null check.
                        view.sendCodeSuccess(result.data);
                    }else {
                        view.showToast(result.message);
                    }
                    }

                    @Override
                    protected void onNetError(Throwable throwable) {
                     view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                     view.onHttpError(httpErrorInfo);
                    }
                });
    }
}
