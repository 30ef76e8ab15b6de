/*
 * Loads a user's collection list and deletes single collections through MyCollectionService, then
 * reports each outcome to the view passed to the constructor. Each request builds a new Retrofit
 * service and runs the call on the RxJava io scheduler. Results are delivered on the Android main
 * thread. Each subscription is stored in subs as soon as its request starts, so unsubscribe can
 * cancel every request made so far. A reply whose isSuccess is false is reported by its message.
 * Network and HTTP failures take separate error hooks.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.MyCollectionService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Collection;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class MyCollectionPresenter implements MyCollectionContract.Presenter {
    /**
     * Set once in the constructor; every callback below reports to this view.
     */
    private MyCollectionContract.View view;

    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public MyCollectionPresenter(MyCollectionContract.View view) {
        this.view = view;
    }


    /**
     * Empty, so nothing loads on subscribe; loading starts only when one of the request methods
     * below is called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Asks each stored request to stop sending signals; subs itself is left as it is.
        for (Subscription s : subs) {
            s.cancel();
        }

    }

    @Override
    public void MyCollectionClassList(String userId, int pageSize, int pageIndex) {
        // The arguments go to getCollectoinList as userId, pageSize, pageIndex, with size before
        // index; OkiaContract.search orders its paging arguments the other way round.
        RetrofitUtils.create(MyCollectionService.class)
                .getCollectoinList(userId, pageSize, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Collection>>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // A failed list load reaches the view only as a bare onError, and the
                        // cause is dropped; the delete path below forwards the cause instead.
                        view.onError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onError();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        // Requests exactly one item, which is enough for the one Result this call
                        // yields. Without a request, a Reactive Streams source sends nothing and
                        // onNext never runs.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Collection>> listResult) {
                        if (listResult.isSuccess()) {
                            // On success, the list and the reply's page are handed over together.
                            view.MyCollectionSuccess(listResult.data,listResult.page);
                        } else {
                            // A refused reply still arrives here rather than in an error hook;
                            // only its message reaches the view.
                            view.MyCollectionFailed(listResult.message);
                        }
                    }
                });

    }

    @Override
    public void MyDeleteCollection(String collectionId, String createById) {
        RetrofitUtils.create(MyCollectionService.class)
                .delCollect(collectionId, createById)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // Unlike the list load, delete failures keep their cause: the throwable
                        // and the HttpErrorInfo go to the view's own handlers.
                        view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onHttpError(httpErrorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            // No data from the reply is passed on success; the view only learns
                            // that the delete went through.
                            view.myDeletCollectionSuccess();

                        } else {
                            // A refused delete reuses the list's failure callback, so the view
                            // cannot tell it apart from a failed load.
                            view.MyCollectionFailed(result.message);
                        }
                    }
                });

    }
}
