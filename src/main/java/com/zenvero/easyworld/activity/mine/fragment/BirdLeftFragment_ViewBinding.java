/*
 * Binds BirdLeftFragment's pull-to-refresh list and empty layout from the ids erv_content and
 * empty_layout, and clears both on unbind. Each lookup casts the found view and fails with the
 * quoted field name if the view is missing or has the wrong type.
 */
package com.zenvero.easyworld.activity.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.EmptyLayout;

public class BirdLeftFragment_ViewBinding implements Unbinder {
  private BirdLeftFragment target;

  @UiThread
  public BirdLeftFragment_ViewBinding(BirdLeftFragment target, View source) {
    this.target = target;

    target.ervContent = Utils.findRequiredViewAsType(source, R.id.erv_content, "field 'ervContent'", PtrDefRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BirdLeftFragment target = this.target;
    // Only one unbind is allowed: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervContent = null;
    target.emptyView = null;
  }
}
