/*
 * Binds BirdApplyFragment's recordTab and recordViewpager from the layout ids tab and viewpager,
 * and clears them on unbind. Each lookup casts the found view and fails with the quoted field name
 * if the view is missing or has the wrong type.
 */
package com.zenvero.easyworld.activity.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvero.easyworld.R;

public class BirdApplyFragment_ViewBinding implements Unbinder {
  private BirdApplyFragment target;

  @UiThread
  public BirdApplyFragment_ViewBinding(BirdApplyFragment target, View source) {
    this.target = target;

    target.recordTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'recordTab'", TabLayout.class);
    target.recordViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'recordViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BirdApplyFragment target = this.target;
    // Only one unbind is allowed: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordTab = null;
    target.recordViewpager = null;
  }
}
