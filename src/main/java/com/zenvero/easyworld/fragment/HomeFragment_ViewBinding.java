// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.EmptyLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for HomeFragment: the constructor fills the fragment's view fields from the
 * inflated layout and wires four clickable views to onViewClicked, and unbind undoes both.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The sort_text view, kept so unbind can clear its click listener; the next three fields do the
   * same for select_text, search_view and area_text.
   */
  private View view2131558751;

  private View view2131558752;

  private View view2131558791;

  private View view2131558790;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, when
    // the layout lacks the id; castView does the same when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.sort_text, "field 'sortText' and method 'onViewClicked'");
    target.sortText = Utils.castView(view, R.id.sort_text, "field 'sortText'", TextView.class);
    view2131558751 = view;
    // All four listeners call the same onViewClicked and pass the tapped view, so the fragment
    // tells them apart by id; the debouncing wrapper drops rapid repeat taps.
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
    // Views with no click handler are looked up and type-checked in one step.
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'emptyView'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onViewClicked'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", TextView.class);
    view2131558791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_text, "field 'areaText' and method 'onViewClicked'");
    target.areaText = Utils.castView(view, R.id.area_text, "field 'areaText'", TextView.class);
    view2131558790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be collected while the
    // fragment itself lives on.
    target.sortText = null;
    target.selectText = null;
    target.selectLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.searchView = null;
    target.areaText = null;
    target.mRefreshLayout = null;

    // The anonymous listeners capture the fragment, so clearing them breaks the link from the
    // views back to it.
    view2131558751.setOnClickListener(null);
    view2131558751 = null;
    view2131558752.setOnClickListener(null);
    view2131558752 = null;
    view2131558791.setOnClickListener(null);
    view2131558791 = null;
    view2131558790.setOnClickListener(null);
    view2131558790 = null;
  }
}
