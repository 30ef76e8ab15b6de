/*
 * Loads user details, saves a profile image and fetches share data through three Retrofit
 * services, and reports each outcome to the view. Every request runs on the io scheduler, delivers
 * on the main thread and adds its subscription to subs, so one unsubscribe call cancels all three
 * kinds. Each request maps failures differently. Detail loads collapse errors into onError. Image
 * saves forward both causes. Share lookups use onNetShareError for network trouble but forward
 * HTTP errors.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.GetShareUrlService;
import com.zenvero.easyworld.api.GetUserDetailService;
import com.zenvero.easyworld.api.SaveImageService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.PersonInfo;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.ShareModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.reactivestreams.Subscription;

//个人信息
public class PersonPresent implements PersonContract.Presenter {
    private PersonContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public PersonPresent(PersonContract.View view) {
        this.view = view;
    }

    /**
     * Empty; loading is driven only by the three request methods.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels detail, image and share requests alike, since they share one list.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getUserDetail(String userId, String loginId) {
        // userId and loginId go unchanged to GetUserDetailService.getUserDetail.
        RetrofitUtils.create(GetUserDetailService.class)
                .getUserDetail(userId, loginId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<PersonInfo>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // Both network and HTTP failures of a detail load end here, with the cause
                        // dropped.
                        view.onError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onError();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        // Requests the single reply; without a request the source sends nothing.
                        s.request(1);
                    }


                    @Override
                    public void onNext(Result<PersonInfo> personInfoResult) {
                        if (personInfoResult.isSuccess()) {
                            view.getUserDetailSuccess(personInfoResult.data);
                        } else {
                            // A refused detail load gets its own callback, not showToast.
                            view.getUserDetailFailed(personInfoResult.message);
                        }
                    }
                });
    }

    @Override
    public void savePersonImage(Map<String, RequestBody> map) {
        // The multipart map goes out as given; the reply's data is not used.
        RetrofitUtils.create(SaveImageService.class)
                .save(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // Image-save failures keep their cause and go to the view's general
                        // handlers.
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
                            // Success carries no data; the view only learns that the save
                            // succeeded.
                            view.saveImageSuccess();
                        } else {
                            // A refused save shows the server message as a toast.
                            view.showToast(result.message);
                        }
                    }
                });
    }

    @Override
    public void getShareUrl(String userId, String appUrl) {
        // The parameter is appUrl here and appurl in the contract; Java matches arguments by
        // position, so both refer to the same value.
        RetrofitUtils.create(GetShareUrlService.class)
                .getUrl(userId,appUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<ShareModel>>(){
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // Network failures of a share lookup use the share-specific callback,
                        // which carries no cause.
                        view.onNetShareError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        // HTTP failures, in contrast, go to the general handler with their
                        // details.
                        view.onHttpError(httpErrorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }


                    @Override
                    public void onNext(Result<ShareModel> shareModelResult) {
                        if (shareModelResult.isSuccess()) {
                            // The ShareModel from the reply is handed over as it is.
                            view.getShareUrlSuccess(shareModelResult.data);
                        } else {
                            // Like the image save, a refused share lookup ends as a toast.
                            view.showToast(shareModelResult.message);
                        }
                    }
                });
    }
}
