/*
 * Stand-in for MobIM's MobIMMessageReceiver (MobSDK/MobIM is not served by a registry): told of
 * the messages that arrive for the current user.
 */
package com.mob.imsdk;

import com.mob.imsdk.model.IMMessage;

import java.util.List;

public interface MobIMMessageReceiver {

    void onMessageReceived(List<IMMessage> messageList);
}
