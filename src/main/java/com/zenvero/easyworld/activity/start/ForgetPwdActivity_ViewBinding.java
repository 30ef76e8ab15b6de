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
 * Binds ForgetPwdActivity's three ClearEditText inputs by type, plus three clickable views
 * (btn_reset, ll_container, tv_send_code). All three send their clicks to onViewClick, which has
 * to tell them apart by the view it receives.
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * This field and the two that follow hold btn_reset, ll_container and tv_send_code so that
   * unbind can detach their listeners.
   */
  private View view2131558634;

  private View view2131558629;

  private View view2131558632;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups: these three inputs get no listener here.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    target.etVeryfyCode = Utils.findRequiredViewAsType(source, R.id.et_veryfy_code, "field 'etVeryfyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    view2131558634 = view;
    // The debounce flag behind DebouncingOnClickListener is shared by every instance, so a tap on
    // tv_send_code that comes right after one on btn_reset, before the reset is posted, is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer' and method 'onViewClick'");
    target.llContainer = Utils.castView(view, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view2131558629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The id tv_send_code fills a field named mVirifycodeTv; renaming that field in the activity
    // means changing both the assignment and the quoted name here.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mVirifycodeTv' and method 'onViewClick'");
    target.mVirifycodeTv = Utils.castView(view, R.id.tv_send_code, "field 'mVirifycodeTv'", TextView.class);
    view2131558632 = view;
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
    ForgetPwdActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.etVeryfyCode = null;
    target.btnReset = null;
    target.llContainer = null;
    target.mVirifycodeTv = null;

    // Each stored view loses its listener, so it stops calling onViewClick after unbind.
    view2131558634.setOnClickListener(null);
    view2131558634 = null;
    view2131558629.setOnClickListener(null);
    view2131558629 = null;
    view2131558632.setOnClickListener(null);
    view2131558632 = null;
  }
}
