/*
 * Retrofit endpoint that creates an album from a multipart form.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 创建相册
 * */
public interface CreateAlbumService {
    /**
     * Each map key names one part, and its RequestBody supplies that part's content and type.
     */
    @POST("/user/creatGrouping")
    @Multipart
    Flowable<Result> createAlbum(@PartMap Map<String, RequestBody> map);
}
