// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PhoneVerificationActivity's two text inputs, two buttons and check box from the layout,
 * and sends clicks on both buttons and the check box to one onViewClicked(View) handler, which
 * receives the clicked view to tell them apart. Each clickable view is also kept in a private
 * field so unbind can remove its listener after nulling the activity's fields. The constructor
 * must run once the layout is set, and unbind may run only once.
 */
public class PhoneVerificationActivity_ViewBinding implements Unbinder {
  private PhoneVerificationActivity target;

  private View view2131558698;

  private View view2131558614;

  private View view2131558699;

  @UiThread
  public PhoneVerificationActivity_ViewBinding(PhoneVerificationActivity target) {
    // Uses the window's decor view as the search root, so setContentView has to come first or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVerificationActivity_ViewBinding(final PhoneVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    // Clickable views are found untyped first, so the same view can be cast for the field and also
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_send_out, "field 'btnSendOut' and method 'onViewClicked'");
    target.btnSendOut = Utils.castView(view, R.id.btn_send_out, "field 'btnSendOut'", Button.class);
    view2131558698 = view;
    // The debouncing listener ignores a quick second tap that comes before the main thread
    // re-enables it, so one double tap on send-out reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A CheckBox toggles its own checked state before the click listener runs, so onViewClicked
    // already sees the new state.
    view = Utils.findRequiredView(source, R.id.ch_box, "field 'chBox' and method 'onViewClicked'");
    target.chBox = Utils.castView(view, R.id.ch_box, "field 'chBox'", CheckBox.class);
    view2131558699 = view;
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
    PhoneVerificationActivity target = this.target;
    // A second unbind throws here, because the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerification = null;
    target.btnSendOut = null;
    target.btnCommit = null;
    target.chBox = null;

    // Removing the listeners breaks the link from each view back to the activity captured by the
    // anonymous listener.
    view2131558698.setOnClickListener(null);
    view2131558698 = null;
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
    view2131558699.setOnClickListener(null);
    view2131558699 = null;
  }
}
