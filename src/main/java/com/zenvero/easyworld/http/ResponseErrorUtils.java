/*
 * Reads an OkHttp response body as text and parses it with Gson into an instance of the given
 * class, returning null when the body is empty or when reading or parsing fails.
 */
package com.zenvero.easyworld.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

public class ResponseErrorUtils<T> {

    private static final String TAG = ResponseErrorUtils.class.getName();

    public static <T> T errorUtils(ResponseBody responseBody, Class<T> clz) {
        InputStream inputStream = null;
        T data = null;
        StringBuilder responseStringBuilder = new StringBuilder();
        try {
            inputStream = responseBody.byteStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String buf = null;
            // Lines are joined with no separator, so line breaks between JSON tokens vanish
            // without changing the parse.
            while ((buf = bufferedReader.readLine()) != null) {
                responseStringBuilder.append(buf);
            }
            String responseString = responseStringBuilder.toString();
            if (!TextUtils.isEmpty(responseString)) {
                Gson gson = new Gson();
                data = gson.fromJson(responseString, clz);
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, e.getMessage());
            }
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }
}
