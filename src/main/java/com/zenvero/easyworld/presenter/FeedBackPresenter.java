/*
 * InputFeedClassList drives the whole flow: it builds FeedbackService through RetrofitUtils, runs
 * InfoFeedback on the io scheduler and observes on the Android main thread, so the view is only
 * touched on the UI thread. The anonymous subscriber saves its Subscription in sub, asks for one
 * item, and maps a successful Result to FeedBackSuccess and any other to FeedBackFailed with the
 * Result's message. Network and HTTP failures are passed to the view unchanged, and unsubscribe
 * cancels whatever subscription sub holds.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.FeedbackService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

/**
 * Submits feedback with a numeric user id and its content, then reports the result to the view.
 */
public class FeedBackPresenter implements FeedBackContract.Presenter {
    private FeedBackContract.View view;
    /**
     * Holds only the latest request's subscription; before any request it is null and unsubscribe
     * does nothing.
     */
    private Subscription sub;

    public FeedBackPresenter(FeedBackContract.View view) {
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
    public void InputFeedClassList(int userId, String content) {
        RetrofitUtils.create(FeedbackService.class).InfoFeedback(userId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        sub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            view.FeedBackSuccess();
                        } else {
                            view.FeedBackFailed(result.message);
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
