/*
 * Handles third-party login and sending a phone verification code for ThirdPartContract.View. Both
 * requests come from RetrofitUtils, run on the IO scheduler and report on the main thread. Network
 * and HTTP errors go to the view's generic handlers, and an unsuccessful Result becomes a toast
 * showing the server message. Each Subscription is kept in subs for unsubscribe to cancel.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.SendCodeService;
import com.zenvero.easyworld.api.ThirdpartLoginService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

public class ThirdPartPresenter implements ThirdPartContract.Presenter {
    private ThirdPartContract.View view;
    /**
     * Shared by the login and code requests, with one entry added per request started.
     */
    private final List<Subscription> subs = new ArrayList<>();
    public ThirdPartPresenter(ThirdPartContract.View view){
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
    public void thirdPartLogin(Map<String, String> map) {

        // The map is sent as given, so it must already hold every key and value the login service
        // expects.
        RetrofitUtils.create(ThirdpartLoginService.class)
                .login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<User>>() {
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
                        // A single Result is expected, so one item of demand is enough.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<User> result) {
                        if (result.isSuccess()){
                            // The second argument is the result's msg field, not its message
                            // field; the view receives it as isExistence.
                            view.loginSuccess(result.data,result.msg);
                        }else{
                            view.showToast(result.message);

                        }
                    }
                });
    }

    @Override
    public void sendPhoneCode(String phone) {
        // No format check is made on the phone number here; it goes to the service as passed.
        RetrofitUtils.create(SendCodeService.class)
                .getCode(phone)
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
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<String> result) {
                        if (result.isSuccess()){
                            // On success, the data string is handed to the view as the code.
                            view.sendCodeSuccess(result.data);
                        }else{
                            view.showToast(result.message);
                        }
                    }
                });
    }
}
