// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the five views of TakeMeActivity's layout into the activity's fields, and unbind later
 * drops them again.
 */
public class TakeMeActivity_ViewBinding implements Unbinder {
  private TakeMeActivity target;

  @UiThread
  public TakeMeActivity_ViewBinding(TakeMeActivity target) {
    // This constructor searches the window's decor view, so the activity's layout has to be set
    // before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeMeActivity_ViewBinding(TakeMeActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is missing from source or
    // the view has another type. The quoted text names the field in that error.
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeMeActivity target = this.target;
    // unbind works only once. The first call clears target, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are unbound.
    target.rbOne = null;
    target.rbTwo = null;
    target.rg = null;
    target.ivBack = null;
    target.flContainer = null;
  }
}
