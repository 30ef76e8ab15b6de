/*
 * Initialises the MobSDK IM SDK and the Umeng push agent when the process starts. Push messages go
 * to MyPushIntentService, and the device token is saved through AppUtil once registration
 * succeeds. A MainActivity receiver is also offered for the app's broadcast action.
 */
package com.zenvero.easyworld;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.mob.MobSDK;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.push.MyPushIntentService;
import com.zenvero.easyworld.util.AppUtil;

/**
 * The application: sets up the IM and push SDKs and keeps the context that the utilities read.
 */
public class App extends Application {

    /**
     * Set in onCreate and null before it runs; getAppContext returns it to code that has no
     * Context of its own.
     */
    private static Context appContext;
    private MainActivity.MyPushReceiver pushReceiver;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before either SDK is started, so the registration callback below can use it.
        appContext = getApplicationContext();
        MobSDK.init(this);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        // Only a successful registration is acted on; onFailure leaves any token saved earlier
        // unchanged.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                AppUtil.setDeviceToken(appContext, deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * Registers the receiver of the "logged in elsewhere" broadcast, once.
     */
    public void regMsgRev() {
        // The null check makes repeat calls do nothing, so the receiver is registered with the
        // filter at most once per App instance.
        if (pushReceiver == null) {
            pushReceiver = new MainActivity.MyPushReceiver();
            registerReceiver(pushReceiver, new IntentFilter(Constants.BROADCAST_RECEIVER_ACTION));
        }
    }
}
