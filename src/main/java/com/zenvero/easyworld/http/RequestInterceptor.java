package com.zenvero.easyworld.http;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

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
            Set<String> strings = headerMap.keySet();
            for (String key : strings) {
                String value = headerMap.get(key);
                builder.addHeader(key, value);
            }
        }
        request = builder.build();
        return chain.proceed(request);
    }
}
