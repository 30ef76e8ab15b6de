// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for MessageFragment: binds the swipe-refresh layout, the list, a clickable
 * row and a size label, with the row's tap calling onViewClicked().
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * The layout row, kept so unbind can remove its listener.
   */
  private View view2131558793;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onViewClicked'");
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", RelativeLayout.class);
    view2131558793 = view;
    // Only one view is bound here, so the handler is called without the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Calling unbind twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field; the fragment must not touch them after unbind.
    target.srLayout = null;
    target.listView = null;
    target.layout = null;
    target.tvSize = null;

    // Detaching the listener removes the view's reference to the fragment captured by the
    // anonymous class.
    view2131558793.setOnClickListener(null);
    view2131558793 = null;
  }
}
