/*
 * Runs a demand search: the caller's parameter map goes unchanged to DemandService on an IO
 * thread. The reply arrives on the main thread and either hands the Demand list and its Page to
 * the view or shows the failure message. Network and HTTP errors are forwarded to the view's
 * matching methods.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

public class SearchDemandPresenter implements SearchDemandContract.Presenter {
    private SearchDemandContract.View view;
    /**
     * Holds only the latest search's subscription; a new search replaces it, so unsubscribe
     * cancels just that one and does nothing before any search has subscribed.
     */
    private Subscription sub;

    public SearchDemandPresenter(SearchDemandContract.View view) { this.view = view; }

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
    public void selectDemandList(Map<String, Object> params) {
        RetrofitUtils.create(DemandService.class)
                .selectDemandList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Demand>>>() {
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
                        // A demand of one matches the single Result the search returns.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Demand>> result) {
                        if (result.isSuccess()) {
                            // data and page come from the same Result, so the list and its paging
                            // information belong together.
                            view.selectDemandListSuccess(result.data,result.page);
                        } else {
                            view.selectDemandFailed(result.message);
                        }
                    }
                });
    }
}
