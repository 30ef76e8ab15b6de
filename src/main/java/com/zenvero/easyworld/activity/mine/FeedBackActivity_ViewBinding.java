// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds FeedBackActivity's feedback input and commit button to its fields and nulls them on
 * unbind. No listener is set here, so any handling of the button is wired elsewhere by the
 * activity.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Needs setContentView first, because lookups start at the decor view.
   */
  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The field name commit differs from the id btn_commit.
    target.commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.commit = null;
  }
}
