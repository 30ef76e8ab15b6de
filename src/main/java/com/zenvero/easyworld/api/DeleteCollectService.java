/*
 * Retrofit endpoint that removes one saved collection entry.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 删除收藏
 * */
public interface DeleteCollectService {
    /**
     * Both the collection id and the creator's id are sent as form fields.
     */
    @FormUrlEncoded
    @POST("/collectioninfo/delete")
    Flowable<Result> delete(@Field("collectionId") String collectionId,
                            @Field("createById") String createById);
}
