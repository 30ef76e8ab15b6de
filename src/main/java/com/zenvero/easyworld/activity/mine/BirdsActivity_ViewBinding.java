/*
 * Connects BirdsActivity's ervContent and emptyView fields to the erv_content and empty_layout
 * views. It looks them up in the window's decor view unless a source view is given, and unbind
 * releases them again.
 */
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.R;

public class BirdsActivity_ViewBinding implements Unbinder {
  private BirdsActivity target;

  @UiThread
  public BirdsActivity_ViewBinding(BirdsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BirdsActivity_ViewBinding(BirdsActivity target, View source) {
    this.target = target;

    target.ervContent = Utils.findRequiredViewAsType(source, R.id.erv_content, "field 'ervContent'", PtrDefRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BirdsActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervContent = null;
    target.emptyView = null;
  }
}
