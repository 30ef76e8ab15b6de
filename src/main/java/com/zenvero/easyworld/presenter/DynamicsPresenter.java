/*
 * Fetches one page of dynamics for a user and hands it to the view. getDynamics builds the service
 * through RetrofitUtils, runs the call on the io scheduler and delivers results on the Android
 * main thread. The anonymous subscriber stores its Subscription in sub so that unsubscribe can
 * cancel it later. A successful Result goes to getDynamicSuccess with its data and paging info, an
 * unsuccessful one shows its message, and the two error hooks forward to the view.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DynamicService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Dynamic;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscription;

public class DynamicsPresenter implements DynamicsContract.Presenter {
    private DynamicsContract.View view;
    /**
     * Set in onSubscribe; each call to getDynamics replaces it, so unsubscribe cancels only the
     * latest request.
     */
    private Subscription sub;
    public DynamicsPresenter(DynamicsContract.View view) {
        this.view=view;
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
    public void getDynamics(String userId, String flag, String detailUserId, int pageSize, int pageIndex) {
    RetrofitUtils.create(DynamicService.class).getDynamic(userId,flag,detailUserId,pageSize,pageIndex)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    .subscribe(new DefaultSubscriber<Result<List<Dynamic>>>() {
        @Override
        protected void onNetError(Throwable throwable) {
            view.onNetError(throwable);
        }

        @Override
        protected void onHttpError(HttpErrorInfo errorInfo) {
            view.onHttpError(errorInfo);
        }

        @Override
        public void onComplete() {
            view.onComplete();
        }

        @Override
        public void onSubscribe(Subscription s) {
            sub=s;
            // Requests one item; without a request the subscriber receives no Result in onNext.
            s.request(1);
        }

        @Override
        public void onNext(Result<List<Dynamic>> listResult) {
            if(listResult.isSuccess()){
                view.getDynamicSuccess(listResult.data,listResult.page);
            }else{
                view.showToast(listResult.message);
            }
        }
    });
    }
}
