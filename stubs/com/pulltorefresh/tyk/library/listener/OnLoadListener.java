/*
 * Stand-in for the pull-to-refresh RecyclerView library com.pulltorefresh.tyk.library (not served by a registry):
 * called when PtrDefRecyclerView starts loading the next page.
 */
package com.pulltorefresh.tyk.library.listener;

public interface OnLoadListener {
    void onLoadListener();
}
