/*
 * Implements the album presenter by sending each request through a service built by RetrofitUtils.
 * Each call runs on an IO thread and its result is delivered on the Android main thread. Every
 * request's subscriber records its subscription in the shared subs list and asks for one item, so
 * unsubscribe can cancel everything recorded. A reply's isSuccess picks the view's success or
 * failed callback, while network and HTTP errors go to the view's generic handlers. subscribe does
 * nothing, so requests start only when a request method is called.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.CreateAlbumService;
import com.zenvero.easyworld.api.DeleteAlbumService;
import com.zenvero.easyworld.api.GetAlbumService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Album;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.reactivestreams.Subscription;

public class AlbumPresent implements AlbumContract.Presenter {

    /**
     * Receives every callback; set once in the constructor and, because of observeOn, always
     * called on the main thread.
     */
    private AlbumContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public AlbumPresent(AlbumContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels each recorded subscription, whether its request is still running or has
        // finished; the list keeps its entries afterwards.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getAlbumList(String userId, int pageIndex, int pageSize) {
        // Fetches one page of albums; subscribeOn moves the call to an IO thread and observeOn
        // brings the result back to the main thread so the view can update widgets.
        RetrofitUtils.create(GetAlbumService.class)
                .getAlbum(userId, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Album>>>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        view.onNetError(t);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onHttpError(errorInfo);
                    }

                    // Records the subscription for unsubscribe and requests a single item; under
                    // Reactive Streams nothing reaches onNext until something is requested.
                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Album>> result) {
                        // Only a delivered reply gets here, so a failure in this branch is one
                        // reported by the server in message, separate from the network and HTTP
                        // errors above.
                        if (result.isSuccess()) {
                            view.getAlbumListSuccess(result.data, result.page);
                        } else {
                            view.getAlbumListFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void createAlbum(Map<String, RequestBody> map) {
        // Sends the map to the create service; only the reply's success flag is read, never its
        // data.
        RetrofitUtils.create(CreateAlbumService.class)
                .createAlbum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        view.onNetError(t);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onHttpError(errorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        // Neither callback gets the server message, so a failed create reaches the
                        // view without a reason.
                        if (result.isSuccess()) {
                            view.createAlbumSuccess();
                        } else {
                            view.createAlbumFailed();
                        }
                    }
                });
    }

    @Override
    public void deleteAlbum(String albumId) {
        // Deletes one album by id, with the same threading and subscription handling as the other
        // requests.
        RetrofitUtils.create(DeleteAlbumService.class)
                .deleteAlbum(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        view.onNetError(t);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onHttpError(errorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        // Both outcomes pass the server message to the view.
                        if (result.isSuccess()) {
                            view.deleteAlbumSuccess(result.message);
                        } else {
                            view.deleteAlbumFailed(result.message);
                        }
                    }
                });
    }
}
