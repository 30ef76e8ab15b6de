/*
 * Retrofit endpoint that saves one search entry for a user.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 添加搜索记录
 * */
public interface AddHisService {
    /**
     * The path starts with a slash, so Retrofit resolves it from the base URL's host root.
     */
    @FormUrlEncoded
    @POST("/certificationCenter/saveSearchHistory")
    Flowable<Result> addHis(@Field("createById") String createById,
                            @Field("searchContent") String searchContent);
}
