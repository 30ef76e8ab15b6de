/*
 * Retrofit endpoint that deletes one information entry.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 删除信息广场的某条信息
 * */
public interface DeleteDemandService {
    /**
     * The entry is named by infoId and the acting user by loginId.
     */
    @FormUrlEncoded
    @POST("/user/deleteInformation")
    Flowable<Result> delete(@Field("loginId") String loginId,
                            @Field("infoId") String infoId);
}
