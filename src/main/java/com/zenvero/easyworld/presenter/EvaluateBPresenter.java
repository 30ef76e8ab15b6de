/*
 * Submits an evaluation through EvaluateBService and reports the outcome to a view of
 * EvaluateContract, the interface it implements. evaluateBird runs the request on the io
 * scheduler, switches to the main thread for callbacks, and keeps the Subscription in sub so
 * unsubscribe can cancel it. A successful Result calls evaluateBirdSuccess, and any other calls
 * evaluateBirdFailed with the server message. Network and HTTP errors are forwarded to the view's
 * generic handlers.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.EvaluateBService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class EvaluateBPresenter implements EvaluateContract.Presenter {
    private EvaluateContract.View view;
    /**
     * Replaced on every evaluateBird call; unsubscribe cancels only the most recent request and
     * does nothing before the first.
     */
    private Subscription sub;

    public EvaluateBPresenter(EvaluateContract.View view) {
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
    public void evaluateBird(String userId, String talkContent, String level, String userIds, String orderNo) {
        RetrofitUtils.create(EvaluateBService.class).evaluate(userId, talkContent, level, userIds, orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        sub = s;
                        // One item is requested, enough for the single Result this call reads.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            view.evaluateBirdSuccess();
                        } else {
                            view.evaluateBirdFailed(result.message);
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
