// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds DemandEvaluateActivity's pull-to-refresh list and its empty view.
 */
public class DemandEvaluateActivity_ViewBinding implements Unbinder {
  private DemandEvaluateActivity target;

  @UiThread
  public DemandEvaluateActivity_ViewBinding(DemandEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandEvaluateActivity_ViewBinding(DemandEvaluateActivity target, View source) {
    this.target = target;

    // Throws if recycler_view is missing or is not a PtrDefRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PtrDefRecyclerView.class);
    // Bound as a plain View, with no type check.
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandEvaluateActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
