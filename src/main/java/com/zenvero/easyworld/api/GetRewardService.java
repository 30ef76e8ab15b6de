/*
 * Fetches one user's releases, filtered by a status code and paged by index and size, as a list of
 * Reward.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.Reward;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetRewardService {

    /**
     * The int arguments are sent as decimal strings, and Status goes out under the key
     * orserStatus.
     */
    @POST("/user/getMyReleaseList")
    @FormUrlEncoded
    Flowable<Result<List<Reward>>> getReward(
            @Field("userId") String userId,
            @Field("orserStatus") int Status,
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") int pageSize);
}
