/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served in a support-library form):
 * gets the custom layout given to setLayoutRes, once it is inflated, to wire its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
