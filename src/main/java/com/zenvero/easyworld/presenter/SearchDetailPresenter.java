/*
 * Runs filtered, paged searches through SearchService, off the main thread, with results delivered
 * back on it. Each call adds its subscription to one shared list that unsubscribe cancels in full,
 * so overlapping searches are all stopped together. A successful Result passes its Okia list and
 * Page to the view and an unsuccessful one its message. Transport and HTTP failures reduce to a
 * bare onError, and the end of the stream is passed on as onComplete.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.SearchService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class SearchDetailPresenter implements SearchDetailContract.Presenter{
    private SearchDetailContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public SearchDetailPresenter(SearchDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void search(String key,int category,String sort,String gender,String auth, String price,int pageIndex,int pageSize) {
        // All eight arguments reach SearchService.search unchanged and in the same order; no
        // defaults or checks are applied here.
        RetrofitUtils.create(SearchService.class)
                .search(key,category,sort,gender,auth,price,pageIndex,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Okia>>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // Both failure hooks drop their details and call the same onError, so the
                        // view sees one signal for any failure.
                        view.onError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onError();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        // One item is requested, since the search returns a single Result wrapping
                        // the list.
                        s.request(1);
                    }

                    // The search view learns when the stream completes.
                    @Override
                    public void onComplete() {
                        view.onComplete();
                    }

                    @Override
                    public void onNext(Result<List<Okia>> result) {
                        if (result.isSuccess()) {
                            view.searchSuccess(result.data,result.page);
                        } else {
                            view.searchFailed(result.message);
                        }
                    }
                });
    }
}
