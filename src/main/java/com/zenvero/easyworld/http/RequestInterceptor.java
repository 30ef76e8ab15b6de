/*
 * OkHttp interceptor that copies each entry of an optional header map onto every outgoing request
 * before passing it down the chain; with a null or empty map the request goes on unchanged.
 */
package com.zenvero.easyworld.http;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    private HashMap<String, String> headerMap = null;

    public RequestInterceptor() {

    }

    public RequestInterceptor(HashMap<String, String> headerMap) {
       this.headerMap = headerMap;
    }


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (headerMap != null && !headerMap.isEmpty()) {
            for (String key : headerMap.keySet()) {
                String value = headerMap.get(key);
                // addHeader appends, so a key already on the request keeps its old value and gains
                // a second one.
                builder.addHeader(key, value);
            }
        }
        request = builder.build();
        return chain.proceed(request);
    }
}
