/*
 * Retrofit endpoint that deletes one search history entry.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 删除历史记录
 * */
public interface DeleteHisService {
    /**
     * Takes only the history record's id.
     */
    @FormUrlEncoded
    @POST("/certificationCenter/delSearchHistory")
    Flowable<Result> deleteHis(@Field("id") String id);
}
