// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ModifyPwdActivity. All five views, including the three password EditTexts, get a click
 * listener that calls onViewClick, so taps on the fields reach it along with btn_commit and
 * ll_layer.
 */
public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  /**
   * The five view fields keep each clicked view in binding order, so unbind can take the listeners
   * off again.
   */
  private View view2131558633;

  private View view2131558675;

  private View view2131558676;

  private View view2131558614;

  private View view2131558649;

  /**
   * Delegates to the two-argument form with the window's decor view as the search root.
   */
  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in the order written here; the first missing one throws, and no later
   * field is set.
   */
  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // In this binding the id et_pwd fills pwdEt, while LoginActivity's binding fills cetPwd from
    // the same id; each binding names only its own activity's fields.
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'pwdEt' and method 'onViewClick'");
    target.pwdEt = Utils.castView(view, R.id.et_pwd, "field 'pwdEt'", EditText.class);
    view2131558633 = view;
    // Debounced like every other listener, so a tap on a password field can swallow a tap on
    // btn_commit that comes before the shared flag resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd_new, "field 'pwdNewEt' and method 'onViewClick'");
    target.pwdNewEt = Utils.castView(view, R.id.et_pwd_new, "field 'pwdNewEt'", EditText.class);
    view2131558675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd_confirmed, "field 'pwdConfirmEt' and method 'onViewClick'");
    target.pwdConfirmEt = Utils.castView(view, R.id.et_pwd_confirmed, "field 'pwdConfirmEt'", EditText.class);
    view2131558676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The quoted names must match the activity's field ll_layer exactly as written, underscore
    // included.
    view = Utils.findRequiredView(source, R.id.ll_layer, "field 'll_layer' and method 'onViewClick'");
    target.ll_layer = Utils.castView(view, R.id.ll_layer, "field 'll_layer'", LinearLayout.class);
    view2131558649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second call stops here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all five fields are null, so activity code that reads them after unbind gets
    // null.
    target.pwdEt = null;
    target.pwdNewEt = null;
    target.pwdConfirmEt = null;
    target.btnCommit = null;
    target.ll_layer = null;

    // Listeners are removed one stored view at a time, then each reference is dropped.
    view2131558633.setOnClickListener(null);
    view2131558633 = null;
    view2131558675.setOnClickListener(null);
    view2131558675 = null;
    view2131558676.setOnClickListener(null);
    view2131558676 = null;
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
    view2131558649.setOnClickListener(null);
    view2131558649 = null;
  }
}
