/*
 * Runs a search: a form POST of keywords, category, sort and filter fields plus paging, returning
 * a list of Okia.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchService {

    /**
     * category, pageIndex and pageSize are ints and are always posted, while null String filters
     * such as gender or rewardMoney are simply not posted.
     */
    @POST("/solr/getOrderOrGodList")
    @FormUrlEncoded
    Flowable<Result<List<Okia>>> search(@Field("keywords") String keywords,
                                        @Field("category") int category,
                                        @Field("sortField") String sortField,
                                        @Field("gender") String gender,
                                        @Field("ifValid") String ifValid,
                                        @Field("rewardMoney") String rewardMoney,
                                        @Field("pageIndex") int pageIndex,
                                        @Field("pageSize") int pageSize);

}
