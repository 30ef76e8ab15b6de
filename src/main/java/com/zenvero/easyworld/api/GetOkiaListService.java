/*
 * Retrofit endpoint that fetches one page of Okia items for a user.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 勾一下列表
 * */
public interface GetOkiaListService {
    /**
     * Only the user id and the two paging values are sent, as form fields.
     */
    @FormUrlEncoded
    @POST("/user/getUserInfoList")
    Flowable<Result<List<Okia>>> getOkiaList(@Field("userId") String userId,
                                             @Field("pageIndex") int pageIndex,
                                             @Field("pageSize") int pageSize);
}
