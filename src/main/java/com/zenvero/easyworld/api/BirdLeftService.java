/*
 * Retrofit endpoint that fetches one page of a user's release list as BirdLeft items.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.BirdLeft;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 推荐小鸟数据
 * */
public interface BirdLeftService {
    /**
     * The form-encoded fields send the int status and paging values as decimal text, and the list
     * comes back wrapped in Result.
     */
    @FormUrlEncoded
    @POST("/user/getReleaseList")
    Flowable<Result<List<BirdLeft>>> getBirdLeftList(@Field("userId") String userId,
                                                     @Field("orserStatus") int orserStatus,
                                                     @Field("pageIndex") int pageIndex,
                                                     @Field("pageSize") int pageSize);
}
