package com.zenvero.easyworld.interf;

public interface IClickItem<T> {
    /**
     * Item click events
     * @param t Data bean
     */
    void onItemClick(T t);
}
