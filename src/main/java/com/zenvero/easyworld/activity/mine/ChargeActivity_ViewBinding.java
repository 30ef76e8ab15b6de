// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the charge screen's two payment radio buttons, amount input, protocol text and charge
 * button to ChargeActivity. The radio buttons and the button get click listeners, three in all,
 * which unbind removes again.
 */
public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  /**
   * Stored views, one per listener, so unbind can detach each one.
   */
  private View view2131558569;

  private View view2131558570;

  private View view2131558571;

  /**
   * Uses the decor view as root, so setContentView must come first.
   */
  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_zfb, "field 'rbZfb' and method 'onViewClicked'");
    target.rbZfb = Utils.castView(view, R.id.rb_zfb, "field 'rbZfb'", RadioButton.class);
    view2131558569 = view;
    // Radio-button taps pass the view to onViewClicked(View), letting the activity tell the two
    // payment choices apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wx, "field 'rbWx' and method 'onViewClicked'");
    target.rbWx = Utils.castView(view, R.id.rb_wx, "field 'rbWx'", RadioButton.class);
    view2131558570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The amount input and protocol text are bound as fields only, with no listeners.
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", EditText.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'onViewClicked'");
    target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", Button.class);
    view2131558571 = view;
    // Unlike the radio buttons, the charge button calls the no-argument onViewClicked(), a
    // separate overload on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    // A repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbZfb = null;
    target.rbWx = null;
    target.edMoney = null;
    target.tvProtocol = null;
    target.btnCharge = null;

    // Each of the three listeners captures the activity, so each one is detached before the stored
    // view is dropped.
    view2131558569.setOnClickListener(null);
    view2131558569 = null;
    view2131558570.setOnClickListener(null);
    view2131558570 = null;
    view2131558571.setOnClickListener(null);
    view2131558571 = null;
  }
}
