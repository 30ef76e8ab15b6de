/*
 * Stand-in for MobIM's MobIMCallback (MobSDK/MobIM is not served by a registry): the answer of an
 * IM call, either a result or an error code (MobIM.ERROR_*) with a message.
 */
package com.mob.imsdk;

public interface MobIMCallback<T> {

    void onSuccess(T result);

    void onError(int code, String message);
}
