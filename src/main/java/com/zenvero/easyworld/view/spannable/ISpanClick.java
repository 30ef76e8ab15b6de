/*
 * Click callback for a spannable text span, identified by an integer position.
 */
package com.zenvero.easyworld.view.spannable;

public interface ISpanClick {
    public void onClick(int position);
}
