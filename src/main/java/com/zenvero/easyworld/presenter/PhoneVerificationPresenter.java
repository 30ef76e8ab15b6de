/*
 * Sends phone contact settings and verification requests through PhoneVerificationService and
 * reports results to the view. Both calls run on the io scheduler, deliver on the main thread and
 * add their subscription to subs for unsubscribe to cancel. Network and HTTP failures go to the
 * view's general handlers with their cause. A refused reply from either call is shown through the
 * same showMeg.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.PhoneVerificationService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.Verify;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

//手机验证
public class PhoneVerificationPresenter implements PhoneVerificationContract.Presenter {
    /**
     * Package-private and set once in the constructor.
     */
    PhoneVerificationContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public PhoneVerificationPresenter(PhoneVerificationContract.View view) {
        this.view = view;
    }


    /**
     * Empty; requests start only from the two methods below.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels settings and verification requests together.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void InputSttingPhoneInfo(Map<String, Object> options) {
        // The map goes to InfoSettingPhoneClassByFid unchanged; the reply's data is ignored.
        RetrofitUtils.create(PhoneVerificationService.class)
                .InfoSettingPhoneClassByFid(options)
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
                        // Requests the single reply; without a request the source sends nothing.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            view.InputSettingPhoneSuccess();
                        } else {
                            // Both calls send refusals to the same showMeg, so the message text is
                            // all that tells them apart.
                            view.showMeg(result.message);
                        }
                    }
                });
    }

    @Override
    public void InputSettingPhoneVerify(String id, String contact) {
        // id and contact go unchanged to getSettingPhoneVerify.
        RetrofitUtils.create(PhoneVerificationService.class)
                .getSettingPhoneVerify(id, contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<Verify>>() {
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
                    public void onNext(Result<Verify> verifyResult) {
                        if (verifyResult.isSuccess()) {
                            // The Verify object from the reply is handed over as it is.
                            view.InputSettingPhoneVerifySuccess(verifyResult.data);
                        } else {
                            view.showMeg(verifyResult.message);
                        }
                    }
                });
    }

}
