/*
 * Loads a page of a user's uploaded photos through FindUploadListService and reports the outcome
 * to a PhotoContract.View. The request runs on the RxJava IO scheduler, and its callbacks arrive
 * on the Android main thread, so every view call here happens on the UI thread. The single
 * subscription field links findUploadList to unsubscribe: each call replaces it, and unsubscribe
 * cancels whichever subscription it holds at that moment.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.FindUploadListService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Photo;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscription;

public class PhotoPresenter implements PhotoContract.Presenter {
    /**
     * Set in onSubscribe by the latest findUploadList call. It stays null until the first call,
     * which is why unsubscribe checks it.
     */
    private Subscription sub;
    private PhotoContract.View view;

    public PhotoPresenter(PhotoContract.View view) {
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
    public void findUploadList(String userId, String psId, String psType, int pageIndex, int pageSize) {
        // Each call creates a new service proxy and a new stream. The five arguments go to
        // findUpload unchanged and in the same order.
        RetrofitUtils.create(FindUploadListService.class).findUpload(userId, psId, psType, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Photo>>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // Network and HTTP failures both end in the same argument-less onError, so
                        // the view cannot tell them apart.
                        view.onError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onError();

                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        sub = s;
                        // Under Reactive Streams nothing is emitted until it is requested, so
                        // asking for one item lets the single Result through. Without this request
                        // onNext would never run.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Photo>> result) {
                        // On success both the photo list and the page value go to the view. A
                        // Result marked unsuccessful shows only its message as a toast.
                        if (result.isSuccess()) {
                            view.findUploadListSuccess(result.data, result.page);
                        } else {
                            view.showToast(result.message);
                        }
                    }
                });
    }

}
