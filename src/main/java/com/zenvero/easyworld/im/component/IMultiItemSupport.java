package com.zenvero.easyworld.im.component;

public interface IMultiItemSupport<T> {

    /**
     * Returns a view type integer for the given position in the data set. It is
     * integer from 0 to [getViewTypeCount] - 1.
     *
     * @param model
     * @return
     */
    int getItemViewType(T model);

    /**
     * viewType to layout resource id
     *
     * @param viewType
     * @return
     */
    int getLayoutId(int viewType);

    /**
     * Return the maximum number of view types that can be returned by getItemViewType
     * e.g. text+image = 2
     *
     * @return
     */
    int getViewTypeCount();
}
