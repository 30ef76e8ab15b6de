// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine.fragment;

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
 * Fills the two view fields of a PagedTabFragment from its inflated layout, and empties them again
 * on unbind.
 */
public class PagedTabFragment_ViewBinding implements Unbinder {
  private PagedTabFragment target;

  @UiThread
  public PagedTabFragment_ViewBinding(PagedTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, and
    // the quoted field name appears in the message.
    target.ervContent = Utils.findRequiredViewAsType(source, R.id.erv_content, "field 'ervContent'", PtrDefRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagedTabFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervContent = null;
    target.emptyView = null;
  }
}
