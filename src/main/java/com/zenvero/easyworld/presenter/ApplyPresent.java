/*
 * Implements the apply presenter with three Retrofit requests, each run on an IO thread and
 * delivered on the Android main thread. Every subscriber adds its subscription to the shared subs
 * list and requests one item, and unsubscribe cancels all of them. Replies are checked with
 * isSuccess to pick the view's success or failure callback. List loading reports network and HTTP
 * errors through the plain onError callback. The status update and the delete pass the error
 * details on to the view.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.BirdRightService;
import com.zenvero.easyworld.api.DeleteDemandService;
import com.zenvero.easyworld.api.GetApplyService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Apply;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class ApplyPresent implements ApplyContract.Presenter {

    /**
     * Callback target set by the constructor; every call on it happens on the main thread because
     * of observeOn.
     */
    private ApplyContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public ApplyPresent(ApplyContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels each recorded subscription, running or finished; entries stay in the list
        // afterwards.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getApplyList(String userId, int status, int pageIndex, int pageSize) {
        // Loads one page of applies filtered by status; pageIndex and pageSize go to the service
        // exactly as given.
        RetrofitUtils.create(GetApplyService.class)
                .getApply(userId, status, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Apply>>>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        // Discards the throwable, so the list screen learns only that loading
                        // failed, not why.
                        view.onError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onError();
                    }

                    // Records the subscription for unsubscribe, then requests exactly one item;
                    // under Reactive Streams nothing reaches onNext until a request is made.
                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Apply>> result) {
                        if (result.isSuccess()) {
                            view.getApplyListSuccess(result.data, result.page);
                        } else {
                            view.getApplyListFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void upStatus(final String orderStatus, String orderId, String userId, String bounty) {
        // Sends the new status through BirdRightService's update call, the same endpoint
        // BirdRightPresent uses for its status change, with arguments in the order received.
        RetrofitUtils.create(BirdRightService.class)
                .update(orderStatus,orderId,userId,bounty)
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
                        if (result.isSuccess()) {
                            // Only the outcome is reported; the reply's data is never read.
                            view.updataSuccess();
                        } else {
                            view.updataFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void deleteDemand(String loginId, String infoId) {
        // Passes loginId and infoId to the delete service in that order.
        RetrofitUtils.create(DeleteDemandService.class)
                .delete(loginId, infoId)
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
                        if (result.isSuccess()) {
                            view.deleteSuccess();
                        } else {
                            // A refused delete reaches the view as a plain message rather than
                            // through a dedicated failure callback.
                            view.showMessage(result.message);
                        }
                    }
                });
    }
}
