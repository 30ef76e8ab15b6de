package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Album;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 照片
 */
public interface GetAlbumService {
    /**
     * 获取相册列表
     */
    @FormUrlEncoded
    @POST("/user/findGroup")
    Flowable<Result<List<Album>>> getAlbum(@Field("userId") String userId,
                                          @Field("pageIndex") int pageIndex,
                                          @Field("pageSize") int pageSize);
}
