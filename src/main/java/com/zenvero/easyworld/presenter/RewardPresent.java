/*
 * Backs the reward list screen with three independent requests: fetch a page of rewards, confirm
 * an order, and delete an entry. Each builds its service with RetrofitUtils, runs on an IO thread,
 * answers on the main thread, and adds its subscription to one shared list that unsubscribe walks
 * to cancel them all. Each request maps a successful or unsuccessful Result to its own view
 * callbacks. Listing failures reach the view only as onError, while the other two requests forward
 * the throwable or the HTTP error details.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.ConfirmService;
import com.zenvero.easyworld.api.DeleteService;
import com.zenvero.easyworld.api.GetRewardService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.Reward;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class RewardPresent implements RewardContract.Presenter {

    private RewardContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public RewardPresent(RewardContract.View view) {
        this.view = view;
    }

    /**
     * Nothing happens here; data loads only when getRewardList is called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Walks the shared list filled by each onSubscribe, so requests from all three methods are
        // cancelled at once.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getRewardList(String userId, int orderStatus, int pageIndex, int pageSize) {
        RetrofitUtils.create(GetRewardService.class)
                .getReward(userId, orderStatus, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Reward>>>() {
                    // Network and HTTP failures both collapse to onError with no argument, so the
                    // view cannot tell them apart or see the cause.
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
                        subs.add(s);
                        // Requests the single Result the paged call returns; without demand the
                        // stream would emit nothing.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Reward>> result) {
                        if(result.isSuccess()){
                            // The Page from the same Result is passed with the list, so the view
                            // can follow paging for the pageIndex and pageSize it asked for.
                            view.getRewardSuccess(result.data, result.page);
                        } else{
                            view.getRewardFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void confirmOrder(String userId, String orderId, String confirmStatus, String reward, String recipientId) {
        RetrofitUtils.create(ConfirmService.class)
                .confirm(userId, orderId, confirmStatus, reward, recipientId)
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
                        if(result.isSuccess()){
                            // confirmSuccess carries no data; only the success flag of the raw
                            // Result is checked.
                            view.confirmSuccess();
                        } else{
                            view.confirmFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void deleteInformation(String id, String userId) {
        RetrofitUtils.create(DeleteService.class)
                .delete(id, userId)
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
                        if(result.isSuccess()){
                            view.deleteSuccess();
                        } else {
                            // A refused delete goes to the general showMessage callback, not to a
                            // dedicated failure method.
                            view.showMessage(result.message);
                        }

                    }
                });
    }
}
