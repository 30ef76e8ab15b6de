/*
 * Fetches one page of evaluations from DemandService on the IO scheduler and reports to the view
 * on the Android main thread. The Result is split by isSuccess() into the list-and-page callback
 * or the failed-message callback, and network and HTTP errors are forwarded to the view's generic
 * handlers.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Evaluate;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscription;

public class DemandEvaluatePresenter implements DemandEvaluateContract.Presenter {
    private DemandEvaluateContract.View view;
    /**
     * Holds the subscription of the most recent getEvaluateList call; each new call overwrites it,
     * and it is only ever written here.
     */
    private Subscription sub;

    public DemandEvaluatePresenter(DemandEvaluateContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getEvaluateList(int id, int pageIndex, int pageSize) {
        RetrofitUtils.create(DemandService.class)
                .getEvaluateList(id, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Evaluate>>>() {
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
                        // request(1) supplies the demand without which the stream emits nothing;
                        // storing s first keeps a handle to the call in flight.
                        sub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Evaluate>> listResult) {
                        // On success, the list and its page metadata both come from this one
                        // Result.
                        if (listResult.isSuccess()) {
                            view.getEvaluateSuccess(listResult.data, listResult.page);
                        } else {
                            view.getEvaluateFailed(listResult.message);
                        }
                    }

                });
    }
}
