// Stand-in for flowlayout-lib 1.1.x (com.zhy, not served by a registry): supplies one tag view per
// item of a list that it keeps by reference, and re-populates its TagFlowLayout on notifyDataChanged.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout attachedLayout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (attachedLayout != null) {
            attachedLayout.populate();
        }
    }

    void attach(TagFlowLayout layout) {
        attachedLayout = layout;
    }
}
