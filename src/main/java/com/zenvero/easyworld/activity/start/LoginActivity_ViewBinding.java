// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds LoginActivity: btn_login, tv_forget_pwd and ll_layer send their clicks to onViewClick,
 * while et_name and et_pwd are only looked up into cetName and cetPwd.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131558652;

  private View view2131558651;

  private View view2131558649;

  /**
   * Uses the decor view as the root, so every id below is searched in the activity's whole window.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, makes findRequiredView or castView throw with the
    // quoted field and method names, so the layout must contain all five views.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131558652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // No listener is set on the two input fields.
    target.cetName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'cetName'", ClearEditText.class);
    target.cetPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'cetPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131558651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layer, "field 'layerContainer' and method 'onViewClick'");
    target.layerContainer = Utils.castView(view, R.id.ll_layer, "field 'layerContainer'", LinearLayout.class);
    view2131558649 = view;
    // ll_layer is a container, yet its clicks reach onViewClick in the same way as the login
    // button's.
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
    LoginActivity target = this.target;
    // target is nulled first, so a repeated unbind fails at the check above instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.cetName = null;
    target.cetPwd = null;
    target.tvForgetPwd = null;
    target.layerContainer = null;

    // Detaching each listener ends the click path into onViewClick before the stored views are
    // forgotten.
    view2131558652.setOnClickListener(null);
    view2131558652 = null;
    view2131558651.setOnClickListener(null);
    view2131558651 = null;
    view2131558649.setOnClickListener(null);
    view2131558649 = null;
  }
}
