/*
 * Pages through the MEvaluate entries for one user with a form-encoded POST.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.MEvaluate;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MasterEvaluateService {

    /**
     * pageIndex and pageSize are ints, so both are always posted; for example, 2 and 10 go out as
     * "2" and "10".
     */
    @POST("/user/evaluationList")
    @FormUrlEncoded
    Flowable<Result<List<MEvaluate>>> getEvaluateList(@Field("userId") String userId,
                                                      @Field("pageIndex") int pageIndex,
                                                      @Field("pageSize") int pageSize);
}
