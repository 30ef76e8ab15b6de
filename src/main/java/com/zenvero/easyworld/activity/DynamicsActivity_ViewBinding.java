// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.EmptyLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds DynamicsActivity's list, its SmartRefreshLayout and its EmptyLayout.
 */
public class DynamicsActivity_ViewBinding implements Unbinder {
  private DynamicsActivity target;

  @UiThread
  public DynamicsActivity_ViewBinding(DynamicsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicsActivity_ViewBinding(DynamicsActivity target, View source) {
    this.target = target;

    // The ids here are recyclerView and refreshLayout in camel case, unlike the recycler_view id
    // in the other layouts; a rename in the layout must be made here too.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The empty_layout id goes into the field emptyView, which must be an EmptyLayout.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsActivity target = this.target;
    // Guards against a second unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to these views.
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.emptyView = null;
  }
}
