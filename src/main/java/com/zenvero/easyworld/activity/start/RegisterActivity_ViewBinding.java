// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Binds RegisterActivity's eleven views. Seven are plain lookups: six ClearEditText inputs and the
 * cbPws CheckBox. Four are clickable (ll_container, tv_send_code, btn_regist, tv_clause), and each
 * of those sends its clicks to onViewClick.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Only the four clickable views are kept, since these are the only ones whose listeners unbind
   * has to remove.
   */
  private View view2131558629;

  private View view2131558632;

  private View view2131558738;

  private View view2131558695;

  /**
   * Searches the activity's decor view, so it must run after the content view is set.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A tap on the ll_container container reaches onViewClick just like a tap on the buttons.
    view = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer' and method 'onViewClick'");
    target.llContainer = Utils.castView(view, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view2131558629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    // Same id and field pairing as in ForgetPwdActivity's binding: tv_send_code fills
    // mVirifycodeTv.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mVirifycodeTv' and method 'onViewClick'");
    target.mVirifycodeTv = Utils.castView(view, R.id.tv_send_code, "field 'mVirifycodeTv'", TextView.class);
    view2131558632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These inputs get no listener; the binding only fills the fields.
    target.etVeryfyCode = Utils.findRequiredViewAsType(source, R.id.et_veryfy_code, "field 'etVeryfyCode'", ClearEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    target.etPwdConfirmed = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirmed, "field 'etPwdConfirmed'", ClearEditText.class);
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", ClearEditText.class);
    // cbPws is only looked up, and this binding adds no listener to it.
    target.cbPws = Utils.findRequiredViewAsType(source, R.id.cb_pws, "field 'cbPws'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onViewClick'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
    view2131558738 = view;
    // Clicks on btn_regist share the debounce flag with the other three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_clause is bound as a TextView but is clickable like the buttons.
    view = Utils.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onViewClick'");
    target.tvClause = Utils.castView(view, R.id.tv_clause, "field 'tvClause'", TextView.class);
    view2131558695 = view;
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
    RegisterActivity target = this.target;
    // A repeated unbind throws here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields are nulled, including the seven that had no listener.
    target.llContainer = null;
    target.etName = null;
    target.etPhone = null;
    target.mVirifycodeTv = null;
    target.etVeryfyCode = null;
    target.etPwd = null;
    target.etPwdConfirmed = null;
    target.etInvitationCode = null;
    target.cbPws = null;
    target.btnRegist = null;
    target.tvClause = null;

    // Only the four views that got listeners need them removed.
    view2131558629.setOnClickListener(null);
    view2131558629 = null;
    view2131558632.setOnClickListener(null);
    view2131558632 = null;
    view2131558738.setOnClickListener(null);
    view2131558738 = null;
    view2131558695.setOnClickListener(null);
    view2131558695 = null;
  }
}
