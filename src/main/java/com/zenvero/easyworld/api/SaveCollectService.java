/*
 * Saves a collection entry by collectionId and createById; MyCollectionService deletes entries by
 * this same pair.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SaveCollectService {

    @POST("/collectioninfo/save")
    @FormUrlEncoded
    Flowable<Result> save(@Field("collectionId") String collectionId, @Field("createById") String createById);
}
