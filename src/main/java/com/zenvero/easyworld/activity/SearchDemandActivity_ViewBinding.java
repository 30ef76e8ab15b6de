// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.EmptyLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the demand search results list, its empty-state layout, the sort and select labels, and
 * the layout holding them to SearchDemandActivity. The two labels also get click listeners, which
 * unbind later removes.
 */
public class SearchDemandActivity_ViewBinding implements Unbinder {
  private SearchDemandActivity target;

  /**
   * Sort label, stored only so unbind can remove its listener.
   */
  private View view2131558751;

  /**
   * Select label, stored for the same reason.
   */
  private View view2131558752;

  /**
   * Binds against the decor view, so setContentView must already have run.
   */
  @UiThread
  public SearchDemandActivity_ViewBinding(SearchDemandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller bind against any root view. target is final because the anonymous listeners
   * capture it.
   */
  @UiThread
  public SearchDemandActivity_ViewBinding(final SearchDemandActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PtrDefRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    // The found view is reused for the typed field, the stored reference and the listener, so the
    // lookup happens once.
    view = Utils.findRequiredView(source, R.id.sort_text, "field 'sortText' and method 'onViewClicked'");
    target.sortText = Utils.castView(view, R.id.sort_text, "field 'sortText'", TextView.class);
    view2131558751 = view;
    // Both labels route to one onViewClicked(View), so the handler has to branch on the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_text, "field 'selectText' and method 'onViewClicked'");
    target.selectText = Utils.castView(view, R.id.select_text, "field 'selectText'", TextView.class);
    view2131558752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDemandActivity target = this.target;
    // Reached on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
    target.sortText = null;
    target.selectText = null;
    target.selectLayout = null;

    // The stored views must still be set here, since calling setOnClickListener after nulling them
    // would throw a NullPointerException.
    view2131558751.setOnClickListener(null);
    view2131558751 = null;
    view2131558752.setOnClickListener(null);
    view2131558752 = null;
  }
}
