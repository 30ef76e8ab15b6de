/*
 * Posts userId and praentId as form fields to the findUserLike path, answered by a raw Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SupportService {

    @POST("/user/findUserLike")
    @FormUrlEncoded
    Flowable<Result>
    support(@Field("userId") String userId, @Field("praentId") String praentId);
}
