// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.RatingBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds EvaluateActivity's rating bar, comment input and submit button. Only the button gets a
 * click listener; it calls onViewClick(View) and is removed in unbind.
 */
public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Submit button, kept so its listener can be cleared later.
   */
  private View view2131558613;

  /**
   * Binds from the decor view, so setContentView must already have run.
   */
  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // RatingBar here is the app's own view class, not the platform widget, so the layout must
    // declare that class under id rb.
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131558613 = view;
    // A second tap that arrives before the listener re-enables itself on the main thread is
    // dropped, so a quick double tap does not submit twice through this path.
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
    EvaluateActivity target = this.target;
    // Throws once the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb = null;
    target.etContent = null;
    target.btnSubmit = null;

    // The listener captures the activity, so removing it frees that reference.
    view2131558613.setOnClickListener(null);
    view2131558613 = null;
  }
}
