// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds NewApplayFragment's tab strip and pager from the inflated view. ButterKnife.bind in
 * onCreateView returns this binding, and onDestroyView calls unbind.
 */
public class NewApplayFragment_ViewBinding implements Unbinder {
  private NewApplayFragment target;

  /**
   * There is only the view-based constructor: a fragment has no window of its own, so the views
   * come from the fragment's inflated layout.
   */
  @UiThread
  public NewApplayFragment_ViewBinding(NewApplayFragment target, View source) {
    this.target = target;

    target.recordTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'recordTab'", TabLayout.class);
    target.recordViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'recordViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewApplayFragment target = this.target;
    // onDestroyView nulls its unbinder after calling this, so this guard is not reached from there
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, recordTab and recordViewpager are null, so any code that touches them after
    // onDestroyView finds null.
    target.recordTab = null;
    target.recordViewpager = null;
  }
}
