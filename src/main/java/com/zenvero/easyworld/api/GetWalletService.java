/*
 * Returns the Wallet for a given user id, wrapped in Result, through a form-encoded POST of that
 * id.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.Wallet;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetWalletService {

    @POST("/user/getMyWallet")
    @FormUrlEncoded
    Flowable<Result<Wallet>> getWallet(@Field("userId") String userId);
}
