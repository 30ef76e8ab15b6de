/*
 * Retrofit endpoints for a user's request list. One call fetches a page of BirdRight items
 * filtered by status. The other posts a new order status and bounty for the entry with the given
 * id.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.BirdRight;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 查看小鸟数据
 * */
public interface BirdRightService {
    /**
     * Paging uses pageIndex and pageSize, sent as form fields next to the status filter.
     */
    @FormUrlEncoded
    @POST("/user/getRequestMyList")
    Flowable<Result<List<BirdRight>>> getBirdRight(@Field("userId") String userId,
                                                   @Field("status") int status,
                                                   @Field("pageIndex") int pageIndex,
                                                   @Field("pageSize") int pageSize);
    /**
     * 修改订单数据
     * */
    @FormUrlEncoded
    @POST("/user/updateInfoStatus")
    Flowable<Result> update(@Field("orderStatus") String orderStatus,
                            @Field("id") String id,
                            @Field("userId") String userId,
                            @Field("bounty") String bounty);
}
