/*
 * Sends a publish request built from a map of RequestBody values through PubService and reports
 * the outcome to a PubContract.View. The call runs on the IO scheduler, and its result is handled
 * on the Android main thread. The single sub field is overwritten by each call, so unsubscribe
 * cancels only the most recent request.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.PubService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

import org.reactivestreams.Subscription;

public class PubPresenter implements PubContract.Presenter {
  /**
   * Holds the subscription of the latest pub call. It stays null until onSubscribe first runs.
   */
  private Subscription sub;
  private PubContract.View view;

  public PubPresenter(PubContract.View view) {
    this.view = view;
  }

  @Override public void subscribe() {

  }

  @Override public void unsubscribe() {
    if (sub != null) {
      sub.cancel();
    }
  }

  /**
   * The map goes to PubService unchanged. Only isSuccess and message of the raw Result are read.
   */
  @Override public void pub(Map<String, RequestBody> map) {
    RetrofitUtils.create(PubService.class)
        .pub(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultSubscriber<Result>() {
          @Override protected void onNetError(Throwable throwable) {
            view.onNetError(throwable);
          }

          @Override protected void onHttpError(HttpErrorInfo httpErrorInfo) {
            view.onHttpError(httpErrorInfo);
          }

          @Override public void onSubscribe(Subscription s) {
            sub = s;
            // Requests the one Result. Without this request onNext never fires.
            s.request(1);
          }

          @Override public void onNext(Result result) {
            // A rejected publish shows the server message as a toast instead of calling
            // pubSuccess.
            if (result.isSuccess()) {
              view.pubSuccess();
            } else {
              view.showToast(result.message);
            }
          }
        });
  }
}
