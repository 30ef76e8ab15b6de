/*
 * Connects RegisterLoginActivity's annotated fields to views in its layout and routes btn_regist
 * clicks to onViewClick; unbind undoes both.
 */
package com.zenvero.easyworld.activity.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvero.easyworld.R;

public class RegisterLoginActivity_ViewBinding implements Unbinder {
  private RegisterLoginActivity target;

  private View view2131296344;

  @UiThread
  public RegisterLoginActivity_ViewBinding(RegisterLoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterLoginActivity_ViewBinding(final RegisterLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, naming the
    // field in the message.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.WX = Utils.findRequiredViewAsType(source, R.id.iv_WX, "field 'WX'", ImageView.class);
    target.QQ = Utils.findRequiredViewAsType(source, R.id.iv_QQ, "field 'QQ'", ImageView.class);
    target.WB = Utils.findRequiredViewAsType(source, R.id.iv_WB, "field 'WB'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onViewClick'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
    // Kept so unbind can remove the click listener from the same view.
    view2131296344 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClick.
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
    RegisterLoginActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;
    target.WX = null;
    target.QQ = null;
    target.WB = null;
    target.btnRegist = null;

    // Removing the listener drops its reference back to the activity.
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
