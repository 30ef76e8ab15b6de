/*
 * Retrofit endpoint that posts a decision on an order, together with its reward and recipient.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 飞手确认请求订单
 * */
public interface ConfirmService {
    /**
     * Every argument is a String, so the caller formats numeric ids and rewards as text before
     * sending them.
     */
    @FormUrlEncoded
    @POST("/user/updateOrderStatus")
    Flowable<Result> confirm(@Field("userId") String userId,
                             @Field("orderId") String orderId,
                             @Field("confirmStatus") String confirmStatus,
                             @Field("rewards") String rewards,
                             @Field("recipientId") String recipientId);
}
