/*
 * Looks up a user by flag and openid through GetThreeUserInfoService and reports either the User
 * or the server's message to the view. The call runs on the io scheduler and delivers on the main
 * thread. Unlike the list-based presenters, it keeps only one subscription, so unsubscribe can
 * cancel only the most recent lookup.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.GetThreeUserInfoService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

//手机绑定
public class PhoneBindPresenter implements PhoneBindContract.Presenter {
    private PhoneBindContract.View view;
    /**
     * Null until the first lookup subscribes; each later lookup replaces it.
     */
    private Subscription sub;

    public PhoneBindPresenter(PhoneBindContract.View view) {
        this.view = view;
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // The null check covers an unsubscribe that comes before any lookup has started.
        if (sub != null) {
            sub.cancel();
        }
    }

    @Override
    public void getThreeUserInfo(String flag, String openid) {
        RetrofitUtils.create(GetThreeUserInfoService.class)
                .getUserInfo(flag, openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<User>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // Failures forward their cause to the view's general handlers.
                        view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onHttpError(httpErrorInfo);

                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Overwrites the previous subscription, so an earlier lookup still in
                        // flight is no longer reachable from unsubscribe.
                        sub = s;
                        // Requests the one reply; without a request the source sends nothing.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<User> userResult) {
                        if (userResult.isSuccess()) {
                            view.getThreeUserInfoSuccess(userResult.data);
                        } else {
                            // A refused lookup shows its message as a toast.
                            view.showToast(userResult.message);
                        }
                    }
                });
    }
}
