// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.EmptyLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds AlbumActivity's refreshable list and its empty-state view, both required under the root,
 * and nulls them on unbind.
 */
public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * Depends on setContentView having run, because the search starts at the decor view.
   */
  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    // The view is cast to the pull-to-refresh list type. A plain RecyclerView with this id would
    // fail the type check with IllegalStateException.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PtrDefRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
