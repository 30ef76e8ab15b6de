// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds four selectable rows of the certification screen plus a back icon. Each of the five views
 * gets a click listener forwarding to CertificationActivity.onViewClicked(View). Unbind clears the
 * four fields and all five listeners.
 */
public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  /**
   * One stored view per listener. Unbind calls each of them without a null check, so all five must
   * be set by the constructor.
   */
  private View view2131558564;

  private View view2131558565;

  private View view2131558566;

  private View view2131558567;

  /**
   * The back icon has no field on the activity, so this reference is the only handle for removing
   * its listener.
   */
  private View view2131558563;

  /**
   * Searches the decor view, so the content view has to be set first.
   */
  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the five anonymous listeners can capture it.
   */
  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing row points at both bindings.
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    view2131558564 = view;
    // All rows share one handler, which has to branch on the tapped view to know which row fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_QQ, "field 'llQQ' and method 'onViewClicked'");
    target.llQQ = Utils.castView(view, R.id.ll_QQ, "field 'llQQ'", LinearLayout.class);
    view2131558565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wb, "field 'llWb' and method 'onViewClicked'");
    target.llWb = Utils.castView(view, R.id.ll_wb, "field 'llWb'", LinearLayout.class);
    view2131558566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    view2131558567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only for its click. No cast happens because no field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131558563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // Fails on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The back icon is absent from this list because it was never assigned to the activity.
    target.llWx = null;
    target.llQQ = null;
    target.llWb = null;
    target.llPhone = null;

    view2131558564.setOnClickListener(null);
    view2131558564 = null;
    view2131558565.setOnClickListener(null);
    view2131558565 = null;
    view2131558566.setOnClickListener(null);
    view2131558566 = null;
    view2131558567.setOnClickListener(null);
    view2131558567 = null;
    // Clearing its listener still matters, because that listener holds the activity.
    view2131558563.setOnClickListener(null);
    view2131558563 = null;
  }
}
