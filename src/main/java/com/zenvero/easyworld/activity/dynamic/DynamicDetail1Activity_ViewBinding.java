// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the single fragment container of DynamicDetail1Activity to mContainer and clears it in
 * unbind.
 */
public class DynamicDetail1Activity_ViewBinding implements Unbinder {
  private DynamicDetail1Activity target;

  /**
   * Resolves from the window decor view, so setContentView must already have run.
   */
  @UiThread
  public DynamicDetail1Activity_ViewBinding(DynamicDetail1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetail1Activity_ViewBinding(DynamicDetail1Activity target, View source) {
    this.target = target;

    // Throws IllegalStateException when no FrameLayout with this id exists under source.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetail1Activity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
