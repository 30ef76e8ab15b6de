// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the publish screen's cancel and submit labels, text input and picture grid from a view
 * tree onto PubDynamicActivity's fields, and undoes this in unbind. One instance covers one bind
 * and unbind cycle.
 */
public class PubDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the bindings as cleared.
   */
  private PubDynamicActivity target;

  /**
   * Keeps the cancel label so unbind can detach its click listener, which captures the activity.
   */
  private View view2131558720;

  private View view2131558721;

  /**
   * Searches from the window's decor view, so the activity must already have set its content view,
   * or the required lookups throw.
   */
  @UiThread
  public PubDynamicActivity_ViewBinding(PubDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubDynamicActivity_ViewBinding(final PubDynamicActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent under source. The quoted field and method
    // names only feed that message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131558720 = view;
    // Both labels forward to the same onViewClicked(View), which must tell them apart by the view
    // it receives. A second tap that arrives before the debouncing listener re-enables itself on
    // the main thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131558721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvPictures = Utils.findRequiredViewAsType(source, R.id.gv_pictures, "field 'gvPictures'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubDynamicActivity target = this.target;
    // A second unbind call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSubmit = null;
    target.etContent = null;
    target.gvPictures = null;

    // The anonymous listener holds the activity, so clearing it stops this view from keeping the
    // activity reachable.
    view2131558720.setOnClickListener(null);
    view2131558720 = null;
    view2131558721.setOnClickListener(null);
    view2131558721 = null;
  }
}
