/*
 * Retrofit endpoint that fetches one page of uploaded photos.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Photo;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取上传的照片列表
 * */
public interface FindUploadListService {
    /**
     * psId and psType are sent as Strings to choose which uploads are listed. pageIndex and
     * pageSize pick the page of Photo items that comes back.
     */
    @FormUrlEncoded
    @POST("/user/findUploadList")
    Flowable<Result<List<Photo>>> findUpload(@Field("userId") String userId,
                                             @Field("psId") String psId,
                                             @Field("psType") String psType,
                                             @Field("pageIndex") int pageIndex,
                                             @Field("pageSize") int pageSize);
}
