/*
 * Retrofit endpoint that reads a user's status.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取用户状态
 * */
public interface GetOrderStateService {

    /**
     * The status comes back as an Integer inside Result.
     */
    @FormUrlEncoded
    @POST("/user/getUserStatus")
    Flowable<Result<Integer>> getState(@Field("userId") String userId);
}
