// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires PayUnknownActivity's back icon and wallet button: both fields are filled, and both views
 * send their clicks to onViewClicked until unbind removes the listeners.
 */
public class PayUnknownActivity_ViewBinding implements Unbinder {
  private PayUnknownActivity target;

  /**
   * This field and the next keep iv_back and btn_wallet only so that unbind can take their
   * listeners off.
   */
  private View view2131558563;

  private View view2131558692;

  /**
   * Binds against the whole window through its decor view, so it has to run after setContentView.
   */
  @UiThread
  public PayUnknownActivity_ViewBinding(PayUnknownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayUnknownActivity_ViewBinding(final PayUnknownActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131558563 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // reset has run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wallet, "field 'btnWallet' and method 'onViewClicked'");
    target.btnWallet = Utils.castView(view, R.id.btn_wallet, "field 'btnWallet'", Button.class);
    view2131558692 = view;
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
    PayUnknownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.btnWallet = null;

    // Listeners are cleared before the view references are dropped, so the views no longer point
    // back at the activity.
    view2131558563.setOnClickListener(null);
    view2131558563 = null;
    view2131558692.setOnClickListener(null);
    view2131558692 = null;
  }
}
