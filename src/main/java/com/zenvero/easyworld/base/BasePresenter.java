/*
 * Two-call lifecycle for presenters; HomeFragment calls unsubscribe when its view is destroyed.
 */
package com.zenvero.easyworld.base;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();

}
