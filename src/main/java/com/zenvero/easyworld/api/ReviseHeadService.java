/*
 * Uploads named multipart parts to a path with no leading slash, which resolves under the base URL
 * path, and returns a UserImage.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.UserImage;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ReviseHeadService {
    @POST("user/updateUserPicture")
    @Multipart
    Flowable<Result<UserImage>> InfoImageRevise(@PartMap Map<String, RequestBody> params);
}
