/*
 * Saves a release through SaveInfoReleaseService and reports the outcome to the view.
 * saveInfoRelease passes its eight arguments to save in the same order, subscribes on the io
 * scheduler and observes on the Android main thread. The subscriber stores its Subscription in sub
 * for unsubscribe and requests one item. It calls saveInfoReleaseSuccess on a successful Result or
 * saveInfoReleaseFailed with its message otherwise, and network and HTTP errors go to the view's
 * generic callbacks.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.SaveInfoReleaseService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class ForFlightPresenter implements ForFlightContract.Presenter {
    private ForFlightContract.View view;
    /**
     * Overwritten by each save, so cancelling through unsubscribe stops only the last one.
     */
    private Subscription sub;

    public ForFlightPresenter(ForFlightContract.View view) {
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
    public void saveInfoRelease(String userIds, String releaseType, int bounty, String cover, String message, String startDate, String endDate, String avatarUrl) {
        RetrofitUtils.create(SaveInfoReleaseService.class).save(userIds, releaseType, bounty, cover, message, startDate, endDate, avatarUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        sub = s;
                        // A single item is requested because the code reads one Result per save.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            view.saveInfoReleaseSuccess();
                        } else {
                            view.saveInfoReleaseFailed(result.message);
                        }
                    }

                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onHttpError(errorInfo);
                    }
                });
    }
}
