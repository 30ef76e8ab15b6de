/*
 * Works on a user's collection with two GET calls: one pages through Collection entries, the other
 * deletes one entry.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Collection;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyCollectionService {

    @GET("/collectioninfo/list")
    Flowable<Result<List<Collection>>> getCollectoinList(@Query("userId") String userId,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("pageIndex") int pageIndex);

    /**
     * The delete is keyed by the same collectionId and createById pair that SaveCollectService
     * posts when saving.
     */
    @GET("/collectioninfo/delete")
    Flowable<Result> delCollect(@Query("collectionId") String collectionId, @Query("createById") String createById);
}
