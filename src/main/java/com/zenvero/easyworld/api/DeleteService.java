/*
 * Retrofit endpoint that deletes a published order.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 删除已经发布了的需求
 * */
public interface DeleteService {
    /**
     * The request carries both the order id and the user's id.
     */
    @FormUrlEncoded
    @POST("/order/deleteOrderInfo")
    Flowable<Result> delete(@Field("id") String id,
                            @Field("userId") String userId);
}
