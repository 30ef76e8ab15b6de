/*
 * Saves and loads a user profile through SaveProfileService and GetProfileService and reports to a
 * ProfileContract.View. Each request runs on the IO scheduler, and its callbacks come back on the
 * Android main thread. Both methods append their subscription to the shared subs list, and
 * unsubscribe cancels every entry, so pending saves and loads stop together. Network and HTTP
 * failures go to the view's generic onNetError and onHttpError. A Result marked unsuccessful goes
 * to the failure callback for that operation, along with its message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.GetProfileService;
import com.zenvero.easyworld.api.SaveProfileService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

/**
 * Presenter for saving and loading the user profile.
 */
public class ProfilePresent implements ProfileContract.Presenter {
    /**
     * Gains one entry per request, added in onSubscribe, and nothing removes entries. It is final,
     * so the list is only ever added to and never replaced.
     */
    private final List<Subscription> subs = new ArrayList<>();
    private ProfileContract.View view;

    public ProfilePresent(ProfileContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels every subscription recorded by saveProfile and getProfile. Because the list is
        // never cleared, this includes requests that have already finished.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void saveProfile(String id, String userName, String strNick, String strGender, String strAge,
                            String strScholl, String personalProfile, String placeResidence, String backupPhoneNumber) {
        // The nine arguments are passed to save by position, so their order must match the service
        // method. The reply's String data is never read; only isSuccess and message are used.
        RetrofitUtils.create(SaveProfileService.class).save(id, userName, strNick, strGender, strAge, strScholl, personalProfile, placeResidence, backupPhoneNumber)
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
                        // Requests the one Result. Without this request the Flowable delivers
                        // nothing and neither view callback fires.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<String> result) {
                        // A successful save sends a bare callback to the view. The server's
                        // message reaches the view only when the save fails.
                        if (result.isSuccess()) {
                            view.saveProfileSuccess();
                        } else {
                            view.saveProfileFailed(result.message);
                        }
                    }
                });

    }

    @Override
    public void getProfile(String userId) {
        // Follows the same flow as saveProfile, but against GetProfileService, and adds its
        // subscription to the same shared list.
        RetrofitUtils.create(GetProfileService.class).getProfile(userId)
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
                        // Asks for the single Result. If this request is left out,
                        // getProfileSuccess and getProfileFailed are never reached.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<User> result) {
                        if (result.isSuccess()) {
                            // result.data goes to the view as the User without a null check.
                            view.getProfileSuccess(result.data);
                        } else {
                            view.getProfileFailed(result.message);
                        }
                    }
                });
    }
}
