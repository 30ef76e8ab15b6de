/*
 * Stand-in for the Umeng push SDK (its served AAR does not load on a desktop JVM): the callback
 * that receives the device token of a registration.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
