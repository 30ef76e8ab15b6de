/*
 * Retrofit endpoint that deletes one photo.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 删除某张照片
 * */
public interface DeletePhotoService {
    /**
     * Takes only the photo's id, sent as a form field.
     */
    @FormUrlEncoded
    @POST("/user/delGroupInfo")
    Flowable<Result> deletePhoto(@Field("id") String id);
}
