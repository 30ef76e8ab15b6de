/*
 * Retrofit endpoint that fetches one page of a user's applications as Apply items.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Apply;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取申请列表
 */
public interface GetApplyService {
    /**
     * status filters the list, and pageIndex and pageSize choose which page is returned.
     */
    @FormUrlEncoded
    @POST("/user/getMyRequestList")
    Flowable<Result<List<Apply>>> getApply(@Field("userId") String userId,
                                       @Field("status") int status,
                                       @Field("pageIndex") int pageIndex,
                                       @Field("pageSize") int pageSize);
}
