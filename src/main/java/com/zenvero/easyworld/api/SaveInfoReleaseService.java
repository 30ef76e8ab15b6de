/*
 * Saves a release record: a form POST of type, bounty, time range, note, creator and content,
 * answered by a raw Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SaveInfoReleaseService {

    /**
     * bounty is an int and is always posted, while any String argument that is null is left out of
     * the form.
     */
    @POST("/infoRmationRelease/save")
    @FormUrlEncoded
    Flowable<Result> save(@Field("userId") String userId,
                          @Field("releaseType") String releaseType,
                          @Field("bounty") int bounty,
                          @Field("startTime") String startTime,
                          @Field("endTime") String endTime,
                          @Field("note") String note,
                          @Field("createById") String createById,
                          @Field("releaseContent") String releaseContent);
}
