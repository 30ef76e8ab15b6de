// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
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
 * Looks up PushMessageActivity's views by id, assigns them to the activity's fields and wires
 * clicks on im_left and tv_deleall to onViewClicked; unbind undoes all of it.
 */
public class PushMessageActivity_ViewBinding implements Unbinder {
  private PushMessageActivity target;

  /**
   * The two views that get click listeners are kept here so unbind can detach those listeners; the
   * other bound views need no such field.
   */
  private View view2131558735;

  private View view2131558736;

  @UiThread
  public PushMessageActivity_ViewBinding(PushMessageActivity target) {
    // The window's decor view is the root searched, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushMessageActivity_ViewBinding(final PushMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.im_left, "field 'imLeft' and method 'onViewClicked'");
    target.imLeft = Utils.castView(view, R.id.im_left, "field 'imLeft'", ImageView.class);
    view2131558735 = view;
    // Both views call the same onViewClicked with the clicked view; the debouncing listener drops
    // a click that arrives while another is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deleall, "field 'tvDeleall' and method 'onViewClicked'");
    target.tvDeleall = Utils.castView(view, R.id.tv_deleall, "field 'tvDeleall'", TextView.class);
    view2131558736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reView = Utils.findRequiredViewAsType(source, R.id.re_view, "field 'reView'", PtrDefRecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMessageActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imLeft = null;
    target.tvDeleall = null;
    target.reView = null;
    target.errorLayout = null;

    view2131558735.setOnClickListener(null);
    view2131558735 = null;
    view2131558736.setOnClickListener(null);
    view2131558736 = null;
  }
}
