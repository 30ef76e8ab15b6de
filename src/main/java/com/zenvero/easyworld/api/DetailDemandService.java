/*
 * Retrofit endpoint that fetches the details of one information entry.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.DetailDemand;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 信息广场的详情数据
 * */
public interface DetailDemandService {
    /**
     * Three user ids go with the entry id: userId, loginId and createById. Each one is sent as its
     * own form field.
     */
    @FormUrlEncoded
    @POST("/user/getInformation")
    Flowable<Result<DetailDemand>> getDetailDemand(@Field("userId") String userId,
                                                   @Field("infoId") String infoId,
                                                   @Field("loginId") String loginId,
                                                   @Field("createById") String createById);
}
