/*
 * Gathers payment calls, each a GET with query parameters: two prepay requests, a transfer and an
 * authorization request.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.WXBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PayService {

    /**
     * rechargeMoney is a String, so the amount reaches the query exactly as the caller formats it.
     */
    @GET("/ali/prePay.html")
    Flowable<Result<String>> getPay(@Query("userId") String userId, @Query("rechargeMoney") String rechargeMoney);
    @GET("/wechat/prePay.html")
    Flowable<Result<WXBean>> getWXPay(@Query("userId") String userId, @Query("rechargeMoney") String rechargeMoney);
    @GET("/ali/transfer")
    Flowable<Result<String>> getZFPay(@Query("transferMoney") String transferMoney,
                                      @Query("payeeAccount") String payeeAccount,@Query("userId") String userId);

    /**
     * A full URL in the annotation replaces the Retrofit base URL, so this call goes to that host
     * whatever base the client is built with.
     */
    @GET("https://openauth.alipaydev.com/oauth2/appToAppAuth.htm")
    Flowable<Result<String>> getZFaccreditPay(@Query("app_id") String app_id,
                                              @Query("redirect_uri") String redirect_uri,
                                              @Query("scope") String scope);

}
