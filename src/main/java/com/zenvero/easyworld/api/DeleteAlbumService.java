/*
 * Retrofit endpoint that deletes one album, identified by its id.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 删除某个相册
 * */
public interface DeleteAlbumService {
    /**
     * The reply body is parsed as a Result that carries a User.
     */
    @FormUrlEncoded
    @POST("/user/delGroup")
    Flowable<Result<User>> deleteAlbum(@Field("id") String id);
}
