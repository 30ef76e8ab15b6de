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
 * Butter Knife binding for MasterFragment: fills eight view fields and routes taps on area_text,
 * select_text, sort_text and search_ll to onViewClick(View); unbind reverses it.
 */
public class MasterFragment_ViewBinding implements Unbinder {
  private MasterFragment target;

  /**
   * Clickable views are stored here, one field per id, only so unbind can detach their listeners.
   */
  private View view2131558790;

  private View view2131558752;

  private View view2131558751;

  private View view2131558792;

  @UiThread
  public MasterFragment_ViewBinding(final MasterFragment target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the exception message if the id is missing from the layout
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.area_text, "field 'areaText' and method 'onViewClick'");
    target.areaText = Utils.castView(view, R.id.area_text, "field 'areaText'", TextView.class);
    view2131558790 = view;
    // Each tap passes the view along; onViewClick has to switch on its id because all four views
    // share the method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_text, "field 'selectText' and method 'onViewClick'");
    target.selectText = Utils.castView(view, R.id.select_text, "field 'selectText'", TextView.class);
    view2131558752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_text, "field 'sortText' and method 'onViewClick'");
    target.sortText = Utils.castView(view, R.id.sort_text, "field 'sortText'", TextView.class);
    view2131558751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'llSearch' and method 'onViewClick'");
    // search_ll is cast to TextView here, so the layout must declare it as a TextView or a
    // subclass of it.
    target.llSearch = Utils.castView(view, R.id.search_ll, "field 'llSearch'", TextView.class);
    view2131558792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The refresh, list and empty-state views carry no click handler.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'emptyView'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the fragment holds no view once its view is
    // destroyed.
    target.areaText = null;
    target.selectLayout = null;
    target.selectText = null;
    target.sortText = null;
    target.llSearch = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;

    // Removing the listeners drops the references the anonymous listeners hold from the views to
    // the fragment.
    view2131558790.setOnClickListener(null);
    view2131558790 = null;
    view2131558752.setOnClickListener(null);
    view2131558752 = null;
    view2131558751.setOnClickListener(null);
    view2131558751 = null;
    view2131558792.setOnClickListener(null);
    view2131558792 = null;
  }
}
