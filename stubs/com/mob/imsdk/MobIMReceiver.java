/*
 * Stand-in for MobIM's MobIMReceiver (MobSDK/MobIM is not served by a registry): told of the IM
 * connection state. In the in-process stand-in, setting a user with MobSDK.setUser connects and
 * clearing it disconnects.
 */
package com.mob.imsdk;

public interface MobIMReceiver {

    void onConnected();

    void onConnecting();

    void onDisconnected(int error);
}
