/*
 * Fetches one page of a master's evaluations and routes the reply to the view. getEvaluateList
 * builds the request through RetrofitUtils, runs it on the io scheduler and delivers on the main
 * thread. Network and HTTP failures go to the base view's handlers, and a server-side failure goes
 * to getEvaluateFailed. The one sub field keeps only the latest request's subscription, so
 * unsubscribe cancels that request alone.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.MasterEvaluateService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.MEvaluate;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscription;

/**
 * Presenter for MasterEvaluateContract: one page of /user/evaluationList per call.
 */
public class MasterEvaluatePresenter implements MasterEvaluateContract.Presenter {
    private MasterEvaluateContract.View view;
    /**
     * Replaced on every getEvaluateList call; null until the first request subscribes.
     */
    private Subscription sub;

    public MasterEvaluatePresenter(MasterEvaluateContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Null when no page was ever requested, so nothing is cancelled.
        if (sub != null) {
            sub.cancel();
        }
    }

    @Override
    public void getEvaluateList(String id, int pageIndex, int pageSize) {
        RetrofitUtils.create(MasterEvaluateService.class)
                .getEvaluateList(id, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<MEvaluate>>>() {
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
                        // Reactive Streams delivers onNext only after a request, and one Result is
                        // expected per call; without this the page would never arrive.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<MEvaluate>> listResult) {
                        // The list and its Page come from the same Result; the screen checks
                        // both for null.
                        if (listResult.isSuccess()) {
                            view.getEvaluateSuccess(listResult.data, listResult.page);
                        } else {
                            // Only a reply the server marks as failed lands here; transport errors
                            // went to the two handlers above.
                            view.getEvaluateFailed(listResult.message);
                        }
                    }
                });
    }
}
