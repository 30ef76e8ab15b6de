/*
 * Stand-in for the pull-to-refresh RecyclerView library com.pulltorefresh.tyk.library (not served by a registry):
 * the base view holder of CommonAdapter.
 */
package com.pulltorefresh.tyk.library.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
