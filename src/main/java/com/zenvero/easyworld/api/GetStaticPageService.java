/*
 * Asks for a StaticPage by its filetype form field and receives it wrapped in Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.StaticPage;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetStaticPageService {

    @POST("/user/getStaticPageInfo")
    @FormUrlEncoded
    Flowable<Result<StaticPage>> getPage(@Field("filetype") String filetype);
}
