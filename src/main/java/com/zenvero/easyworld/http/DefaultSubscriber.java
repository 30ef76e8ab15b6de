package com.zenvero.easyworld.http;

import org.reactivestreams.Subscriber;

import retrofit2.HttpException;

/**
 * Subscriber for the presenters' requests. An HTTP error answer goes to onHttpError with its body
 * read as HttpErrorInfo; any other failure goes to onNetError.
 */
public abstract class DefaultSubscriber<T> implements Subscriber<T> {

    @Override
    public void onError(Throwable t) {
        if (t instanceof HttpException) {
            retrofit2.Response<?> response = ((HttpException) t).response();
            HttpErrorInfo info = null;
            if (response != null && response.errorBody() != null) {
                info = ResponseErrorUtils.errorUtils(response.errorBody(), HttpErrorInfo.class);
            }
            onHttpError(info);
        } else {
            onNetError(t);
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onNetError(Throwable throwable);

    protected abstract void onHttpError(HttpErrorInfo httpErrorInfo);
}
