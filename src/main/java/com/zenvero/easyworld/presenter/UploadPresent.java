/*
 * Connects the upload screen to three server calls: listing a user's uploaded photos page by page,
 * deleting one photo by id, and uploading photos as multipart fields. Each call runs on an IO
 * thread and delivers its callbacks on the Android main thread. Each call reports to the view
 * through a success or failure method, chosen by the Result's success flag. Every request's
 * subscription goes into one shared list, so unsubscribe can cancel all of them when the view goes
 * away.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DeletePhotoService;
import com.zenvero.easyworld.api.FindUploadListService;
import com.zenvero.easyworld.api.InsertPhotosService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Photo;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.reactivestreams.Subscription;

public class UploadPresent implements UploadContract.Presenter {

    /**
     * Receives every outcome; set once in the constructor and only called from main-thread
     * callbacks.
     */
    private UploadContract.View view;

    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public UploadPresent(UploadContract.View view){
        this.view = view;
    }


    @Override
    public void subscribe() {

    }

    /**
     * Cancels each subscription collected so far; requests started afterwards are added to the
     * same list and only a later call would cancel them.
     */
    @Override
    public void unsubscribe() {
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void findUploadList(String userId, String psId, String psType, int pageIndex, int pageSize) {

        // The reply carries both the photo list and its paging data, and on success both are
        // passed to the view together.
        RetrofitUtils.create(FindUploadListService.class).findUpload
                (userId, psId, psType, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Photo>>>() {
                    // Network and HTTP failures both end up in view.onError with no detail, while
                    // the delete and insert calls forward the cause to the view.
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                         view.onError();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Storing the subscription before requesting lets unsubscribe cancel the
                        // call while it is still in flight.
                        subs.add(s);
                        // Under Reactive Streams nothing reaches onNext until demand is signalled,
                        // so one item is requested here.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Photo>> result) {
                        // A reply that arrives but is not marked successful goes to the failed
                        // callback with the server's message instead of an error callback.
                        if (result.isSuccess()) {
                            view.findUploadListSuccess(result.data, result.page);
                        } else {
                            view.findUploadListFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void deletePhoto(String id) {
        RetrofitUtils.create(DeletePhotoService.class)
                .deletePhoto(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        view.onNetError(t);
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
                            view.deletePhotoSuccess();
                        } else {
                            view.deletePhotoFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void insertPhotos(Map<String, RequestBody> params) {
        RetrofitUtils.create(InsertPhotosService.class)
                .insertPhoto(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        view.onNetError(t);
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
                            view.insertPhotoSuccess();
                        } else {
                            view.insertPhotoFailed(result.message);
                        }
                    }
                });
    }
}
