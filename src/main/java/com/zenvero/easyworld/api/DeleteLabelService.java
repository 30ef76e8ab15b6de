/*
 * Retrofit endpoint that deletes one user label.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 删除标签
 * */
public interface DeleteLabelService {
    /**
     * Unlike most ids here, this id is an int.
     */
    @FormUrlEncoded
    @POST("/user/delUserLable")
    Flowable<Result> deleteLabel(@Field("id") int id);
}
