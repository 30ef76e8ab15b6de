// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects PaySuccessActivity to its layout: the constructor finds the back image by id, stores it
 * in the activity's ivSuccesBack field and forwards its clicks to onViewClicked, and unbind undoes
 * both. Build it after setContentView, and call unbind only once.
 */
public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View view2131558690;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // The decor view makes the lookup search the whole window, so a missing iv_succes_back throws
    // here with the quoted field text in the message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_succes_back, "field 'ivSuccesBack' and method 'onViewClicked'");
    target.ivSuccesBack = Utils.castView(view, R.id.iv_succes_back, "field 'ivSuccesBack'", ImageView.class);
    // Kept so unbind can detach the listener, which holds the activity through target.
    view2131558690 = view;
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
    PaySuccessActivity target = this.target;
    // Clearing target first makes a second unbind fail here, before it touches views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSuccesBack = null;

    view2131558690.setOnClickListener(null);
    view2131558690 = null;
  }
}
