/*
 * ButterKnife view binding for PhoneBindActivity. The constructor looks up each bound view by id
 * under a root view and assigns it to the matching activity field, and unbind clears those fields
 * so the activity stops holding the views.
 */
package com.zenvero.easyworld.activity.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.ClearEditText;

public class PhoneBindActivity_ViewBinding implements Unbinder {
  private PhoneBindActivity target;

  @UiThread
  public PhoneBindActivity_ViewBinding(PhoneBindActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBindActivity_ViewBinding(PhoneBindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // description string names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etVeryfyCode = Utils.findRequiredViewAsType(source, R.id.et_veryfy_code, "field 'etVeryfyCode'", ClearEditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", ClearEditText.class);
    target.mVirifycodeTv = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'mVirifycodeTv'", TextView.class);
    target.cbPws = Utils.findRequiredViewAsType(source, R.id.cb_pws, "field 'cbPws'", CheckBox.class);
    target.tvClause = Utils.findRequiredViewAsType(source, R.id.tv_clause, "field 'tvClause'", TextView.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBindActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVeryfyCode = null;
    target.etInviteCode = null;
    target.mVirifycodeTv = null;
    target.cbPws = null;
    target.tvClause = null;
    target.btnBind = null;
  }
}
