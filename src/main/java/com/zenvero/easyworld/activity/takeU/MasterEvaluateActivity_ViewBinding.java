/*
 * Binds MasterEvaluateActivity's ervContent and emptyView fields to the views with the ids
 * erv_content and empty_layout. They are looked up under the window's decor view unless another
 * root is given, and unbind sets both fields back to null.
 */
package com.zenvero.easyworld.activity.takeU;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.R;

public class MasterEvaluateActivity_ViewBinding implements Unbinder {
  private MasterEvaluateActivity target;

  @UiThread
  public MasterEvaluateActivity_ViewBinding(MasterEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterEvaluateActivity_ViewBinding(MasterEvaluateActivity target, View source) {
    this.target = target;

    target.ervContent = Utils.findRequiredViewAsType(source, R.id.erv_content, "field 'ervContent'", PtrDefRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterEvaluateActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervContent = null;
    target.emptyView = null;
  }
}
