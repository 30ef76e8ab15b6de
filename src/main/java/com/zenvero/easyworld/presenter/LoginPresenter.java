package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.LoginService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

/**
 * Presenter for the login screen. It posts the credentials and hands the returned User to the
 * view.
 */
public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View view;
    private Subscription sub;

    public LoginPresenter(LoginContract.View view) {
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
    public void login(String userName, String pwd, String tokneFlag, String pushToken) {
        // Network and HTTP errors go to the base view, which also closes the wait dialog.
        RetrofitUtils.create(LoginService.class)
                .login(userName, pwd, tokneFlag, pushToken)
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
                        sub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<User> result) {
                        // The screen reads the user's id right away, so a success without a user
                        // is reported like a failure.
                        if (result.isSuccess() && result.data != null) {
                            view.loginSuccess(result.data, result.message);
                        } else {
                            view.showToast(result.message);
                        }
                    }
                });
    }
}
