/*
 * Reads a view's text as a String, returning an empty string when the view is not a TextView or
 * its text is null.
 */
package com.zenvero.easyworld.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class TextUtil {

    /**
     * 获取TextView/EditText的文本值
     */
    public static String getTextValue(View view){
        if (view instanceof TextView){
            if (((TextView) view).getText()!=null) return  ((TextView) view).getText().toString();
        }else if (view instanceof EditText){
            if (((EditText) view).getText()!=null) return  ((EditText) view).getText().toString();
        }
        return "";
    }
}
