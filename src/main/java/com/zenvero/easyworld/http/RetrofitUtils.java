/*
 * Builds and caches one Retrofit instance with scalar and Gson converters, RxJava2 call adapters
 * and an OkHttp client that logs full bodies and uses 15-second timeouts. createRetrofit rebuilds
 * the cache whenever the base URL or header map differs from the previous call, so callers
 * alternating between settings trigger a rebuild at each switch. Both create overloads pass a null
 * header map, so calling them after a call with headers replaces the header-carrying instance.
 * resetRetrofit only drops the cache.
 */
package com.zenvero.easyworld.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 获取Retrofit对象的工具类
 */
public class RetrofitUtils {
    private static final String TAG = RetrofitUtils.class.getName();
    /**
     * 基本的URL, set with the system property easyworld.baseUrl
     */
    public static final String BASE_URL = System.getProperty("easyworld.baseUrl", "http://server.example/");
    /**
     * 日志输出拦截器
     */
    private static HttpLoggingInterceptor loggingInterceptor;
    /**
     * Starts empty, so the first call with any non-empty base URL resets and records it.
     */
    private static String globalBaseUrl = "";
    private static HashMap<String, String> globalHeaderMap;
    private static volatile Retrofit singleton;

    public static synchronized Retrofit createRetrofit(String baseURL, HashMap<String, String> headerMap) {
        // Objects.equals compares map contents, so an equal but distinct HashMap keeps the cache;
        // baseURL must not be null because equals is called on it.
        if (!baseURL.equals(globalBaseUrl) || !Objects.equals(headerMap, globalHeaderMap)) {
            resetRetrofit();
            globalBaseUrl = baseURL;
            globalHeaderMap = headerMap;
        }
        if (singleton == null) {
            synchronized (RetrofitUtils.class) {
                if (singleton == null) {
                    // A new logging interceptor is made per build, and getHttpClient reads this
                    // field, so it must be set before that call.
                    loggingInterceptor = new HttpLoggingInterceptor();
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // Scalars is registered before Gson so String and primitive bodies are handled
                    // as plain text rather than parsed as JSON.
                    builder.baseUrl(globalBaseUrl).addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(getHttpClient(headerMap));
                    singleton = builder.build();
                }
            }
        }
        return singleton;
    }

    /**
     * 此方法专门用于有特殊baseUrl的方法
     */
    public static <T> T create(String baseUrl, Class<T> service) {
        return createRetrofit(baseUrl, null).create(service);
    }

    /**
     * 此方法用于默认的baseUrl的方法
     */
    public static <T> T create(Class<T> service) {
        return createRetrofit(BASE_URL, null).create(service);
    }

    /**
     * 获取一个OkHttpClient对象
     *
     * @param headerMap 每个请求都带上的请求头，可为null
     * @return OkHttpClient
     */
    private static OkHttpClient getHttpClient(final HashMap<String, String> headerMap) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (headerMap != null && !headerMap.isEmpty()) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : headerMap.entrySet()) {
                        // header() replaces any existing value for the key, unlike
                        // RequestInterceptor, which appends.
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                }
            });
        }
        // Added after the header interceptor, so the logged request already carries the extra
        // headers.
        return builder.addInterceptor(loggingInterceptor)
                .readTimeout(15, TimeUnit.SECONDS).connectTimeout(15, TimeUnit.SECONDS).writeTimeout(
                        15, TimeUnit.SECONDS).build();
    }

    /**
     * 将retrofit对象置空
     */
    public static void resetRetrofit() {
        if (singleton!=null){
            synchronized (RetrofitUtils.class){
                if (singleton!=null){
                    singleton = null;
                }
            }
        }
    }
}
