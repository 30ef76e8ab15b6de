/*
 * Binds the views of a SearchDetailActivity layout to the activity's fields and sends clicks on
 * the sort and select text views to its onViewClick. The constructor looks up each required view
 * by id, casts it, and attaches the listeners. unbind undoes this by clearing the fields and
 * removing both listeners, and it may run only once.
 */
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

public class SearchDetailActivity_ViewBinding implements Unbinder {
  private SearchDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the sort_text view.
   */
  private View view2131296797;

  /**
   * Kept so unbind can detach the click listener from the select_text view.
   */
  private View view2131296777;

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have its
    // content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDetailActivity_ViewBinding(final SearchDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sort_text, "field 'sortText' and method 'onViewClick'");
    target.sortText = Utils.castView(view, R.id.sort_text, "field 'sortText'", TextView.class);
    view2131296797 = view;
    // Both text views call the same onViewClick, which has to tell them apart by the view it is
    // given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_text, "field 'selectText' and method 'onViewClick'");
    target.selectText = Utils.castView(view, R.id.select_text, "field 'selectText'", TextView.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These three views only get fields, with no click handling, so unbind has no listener to
    // remove for them.
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
    target.ervContent = Utils.findRequiredViewAsType(source, R.id.erv_content, "field 'ervContent'", PtrDefRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortText = null;
    target.selectText = null;
    target.selectLayout = null;
    target.ervContent = null;
    target.emptyView = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held by the
    // views.
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
  }
}
