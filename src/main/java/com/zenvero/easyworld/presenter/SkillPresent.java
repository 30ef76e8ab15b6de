/*
 * Drives the skill screen by firing one Retrofit request per public method and handing each
 * outcome to SkillContract.View. Each request is built by RetrofitUtils, runs on the IO scheduler,
 * and has its results delivered on the Android main thread. All four requests are wired the same
 * way: network and HTTP errors pass straight to the view's generic error methods, and a parsed
 * Result is split by isSuccess into that request's success or failure callback. Each request's
 * Subscription is kept in the shared subs list, so unsubscribe can cancel whatever is still
 * outstanding when the view is torn down.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.GetOrderStateService;
import com.zenvero.easyworld.api.GetSkillService;
import com.zenvero.easyworld.api.SaveLabelService;
import com.zenvero.easyworld.api.TakingOrderService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.UserLabel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.reactivestreams.Subscription;

public class SkillPresent implements SkillContract.Presenter{
    /**
     * Receives every callback and is held for the presenter's whole lifetime; unsubscribe cancels
     * requests but does not clear this reference.
     */
    private SkillContract.View view;
    /**
     * Grows by one entry per request started, through onSubscribe; unsubscribe cancels the entries
     * without removing them.
     */
    private final List<Subscription> subs = new ArrayList<>();
    public SkillPresent(SkillContract.View view){
        this.view = view;
    }
    /**
     * Needs no setup, because requests start only when one of the request methods below runs.
     */
    @Override
    public void subscribe() {

    }

    /**
     * Cancels every subscription stored in subs. After cancel the requests send no further
     * signals to the view.
     */
    @Override
    public void unsubscribe() {
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    //获取标签列表
    @Override
    public void getLabelList(String userId) {

        // The service call does nothing until subscribe below; subscribeOn puts the network work
        // on the IO scheduler, and observeOn moves onNext, error and completion to the main thread
        // so the view can touch its widgets.
        RetrofitUtils.create(GetSkillService.class)
                .getSkill(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<UserLabel>>>() {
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
                        // Registering before any data is requested lets unsubscribe cancel the
                        // call even while it is still in flight.
                        subs.add(s);
                        // Reactive Streams emits no items until demand is signalled, and one item
                        // is requested because the call yields a single Result.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<UserLabel>> result) {
                        // A Result that parsed but reports failure is not an error signal, so it
                        // goes to the failure callback with the server's message rather than to
                        // onHttpError.
                        if (result.isSuccess()){
                            view.getLabelListSuccess(result.data);
                        }else{
                            view.getLabelListFailed(result.message);
                        }
                    }
                });

    }

    //保存标签
    @Override
    public void saveLabel(RequestBody requestBody) {
        RetrofitUtils.create(SaveLabelService.class)
                .savelabel(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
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
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()){
                            view.saveLabelSuccess();
                        }else{
                            // The data of the plain Result is never read, so success carries
                            // nothing and failure carries only the server message.
                            view.saveLabelFaied(result.message);

                        }
                    }
                });

    }

    //接单
    @Override
    public void takingOrder(String appUserId, int userTookOrderStatus) {
        // Sends the user id and the status value exactly as given; no range check is made on
        // userTookOrderStatus here.
        RetrofitUtils.create(TakingOrderService.class)
                .takingOrder(appUserId,userTookOrderStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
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
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()){
                            view.takingOrderSuccess();
                        }else{
                            // This failure callback takes no argument, so the server's message
                            // text does not reach the view on this path.
                            view.takingOrederFailed();

                        }
                    }
                });
    }

    //获取接单状态
    @Override
    public void getOrderState(String userId) {

        RetrofitUtils.create(GetOrderStateService.class)
                .getState(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<Integer>>() {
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
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<Integer> result) {
                        if (result.isSuccess()){
                            // A successful result must carry non-null data, because intValue
                            // unboxes it; the view receives the status as a primitive int.
                            view.getStateSuccess(result.data.intValue());
                        }else{
                            view.getStateFailed();
                        }
                    }
                });
    }
}
