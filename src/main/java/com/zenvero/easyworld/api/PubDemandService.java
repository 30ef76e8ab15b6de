/*
 * Serves one order with three calls: a GET for its DemandDetail, a paged GET for its Evaluate
 * list, and a form POST saving a comment.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.DemandDetail;
import com.zenvero.easyworld.model.Evaluate;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PubDemandService {

    /**
     * All five ids are primitive ints, so each is always sent, as 0 when the caller passes zero.
     */
    @GET("/order/getOrderDe")
    Flowable<Result<DemandDetail>> getDemandDetail(@Query("id") int id,
                                                   @Query("userId") int userId,
                                                   @Query("flag") int flag,
                                                   @Query("creatById") int creatById,
                                                   @Query("recipientId") int recipientId);

    /**
     * The id selects which comments to list, and pageIndex and pageSize pick the slice.
     */
    @GET("/order/getOrderInfoComment")
    Flowable<Result<List<Evaluate>>> getEvaluateList(@Query("id") int id,
                                                     @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize);

    /**
     * Each param entry becomes a form field, and Retrofit rejects null keys or values before any
     * request is made.
     */
    @POST("/commentinfo/saveCommentinfo")
    @FormUrlEncoded
    Flowable<Result> evaluateDemand(@FieldMap Map<String, Object> param);
}
