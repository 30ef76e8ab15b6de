/*
 * Handles incoming push messages: the JSON in the intent's body extra is parsed into a message,
 * the value under the DSY extra key is recorded, and a notification is posted with the message
 * text. Any failure while parsing or showing it is caught and only printed, so no notification
 * appears.
 */
package com.zenvero.easyworld.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义的IntentService，需要继承UmengMessageService。
 */
public class MyPushIntentService extends UmengMessageService {
    /**
     * Keeps its value between messages, so a message without a DSY extra leaves the previous value
     * in place.
     */
    private String messageType = "";

    public MyPushIntentService() {
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("body");
        try {
            UMessage uMessage = new UMessage(new JSONObject(message));
            Map<String, String> map = uMessage.extra;
            if (map!=null){
                for(String key : map.keySet()){
                    if("DSY".equals(key)) {
                        messageType = map.get(key);
                    }
                }
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showNotifications(context, uMessage, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotifications(Context context ,UMessage message , Intent intent){

        NotificationUtils utils = new NotificationUtils(MyPushIntentService.this);
        // The notification title is fixed; only the message text changes from one push to the
        // next.
        utils.sendNotification("玩转",message.text);


    }

}
