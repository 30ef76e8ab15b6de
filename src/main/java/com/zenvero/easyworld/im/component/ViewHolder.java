package com.zenvero.easyworld.im.component;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one list row and caches the views looked up in it, so each id is searched for once per
 * row. ConversationAdapter keeps it as the row's tag.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    /** The row's root view. */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The view with the given id inside the row, or null if there is none.
     */
    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return view;
    }
}
