/*
 * Fetches hot search terms for a category through SearchHotService, running the call on an IO
 * thread and delivering on the main thread. A successful Result hands the string list to the view
 * and an unsuccessful one its message, while network or HTTP failures go to the view's error
 * methods.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.SearchHotService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscription;

public class SearchPresenter implements SearchContract.Presenter {
    private   SearchContract.View view;
    /**
     * Holds only the latest hot-search subscription; each searchHot call overwrites it, and
     * unsubscribe skips the cancel while it is still null.
     */
    private Subscription sub;

    public SearchPresenter(SearchContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (sub!=null){
            sub.cancel();
        }
    }

    @Override
    public void searchHot(String category) {
        RetrofitUtils.create(SearchHotService.class)
                .searchHot(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<String>>>() {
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
                        // Signals demand for the one Result the call produces; nothing is
                        // delivered without it.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<String>> listResult) {
                        if (listResult.isSuccess()) {
                             // Only the list is passed on; the message of a successful Result is
                             // not used.
                             view.searchHotSuccess(listResult.data);
                        } else  {
                            view.searchHotFailed(listResult.message);
                        }
                    }
                });
    }
}
