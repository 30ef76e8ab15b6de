/*
 * Publishes a demand by sending a map of RequestBody values through DemandService, then calls
 * publishSuccess or publishFailed on a PublishDemandContract.View. The request runs on the IO
 * scheduler, and the callbacks return on the Android main thread. Network and HTTP errors go to
 * the view's generic error methods. Only the latest subscription is kept, so unsubscribe cancels
 * the most recent publish request.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

import org.reactivestreams.Subscription;

public class PublishDemandPresenter implements PublishDemandContract.Presenter {
    /**
     * Replaced in onSubscribe on every publishDemand call. It is null before the first call, which
     * the check in unsubscribe guards against.
     */
    private Subscription sub;
    private PublishDemandContract.View view;

    public PublishDemandPresenter(PublishDemandContract.View view) {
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
    public void publishDemand(Map<String, RequestBody> map) {
       // The map goes to DemandService.publishDemand unchanged. The reply's data is not used.
       RetrofitUtils.create(DemandService.class).publishDemand(map)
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
                   sub = s;
                   // Requests the single Result. Without this request neither publishSuccess nor
                   // publishFailed would be called.
                   s.request(1);
                   }

                   @Override
                   public void onNext(Result result) {
                   // The server's message is forwarded only for a Result marked unsuccessful.
                   if (result.isSuccess()){
                       view.publishSuccess();
                   }else {
                       view.publishFailed(result.message);
                   }
                   }
               });
    }
}
