/*
 * Stand-in for UMeng share's WXCallbackActivity (the UMeng share SDK is not served by a
 * registry): the screen WeChat returns to. No WeChat answer is handled here, so it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
