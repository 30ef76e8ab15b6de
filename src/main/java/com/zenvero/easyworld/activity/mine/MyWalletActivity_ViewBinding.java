// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MyWalletActivity's three amount labels, three action rows (charge, withdraw, bill) and
 * back icon. The three rows and the icon each get a listener forwarding to onViewClick(View), four
 * in all. Unbind clears the seven fields and the four listeners.
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Charge row, kept so unbind can remove its listener.
   */
  private View view2131558687;

  /**
   * Withdraw row, kept for the same reason.
   */
  private View view2131558688;

  /**
   * Bill row, kept for the same reason.
   */
  private View view2131558689;

  /**
   * Back icon. Unbind calls it without a null check, like the other three.
   */
  private View view2131558563;

  /**
   * The lookup root is the decor view, so the content view must be set first.
   */
  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the four anonymous listeners can capture it.
   */
  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // The three amount labels are bound as fields only.
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The field charge binds to id ll_charge. The field name drops the ll prefix, and the same
    // pattern holds for withDraw and bill.
    view = Utils.findRequiredView(source, R.id.ll_charge, "field 'charge' and method 'onViewClick'");
    target.charge = Utils.castView(view, R.id.ll_charge, "field 'charge'", LinearLayout.class);
    view2131558687 = view;
    // All four views share onViewClick, which must switch on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_withDraw, "field 'withDraw' and method 'onViewClick'");
    target.withDraw = Utils.castView(view, R.id.ll_withDraw, "field 'withDraw'", LinearLayout.class);
    view2131558688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill, "field 'bill' and method 'onViewClick'");
    target.bill = Utils.castView(view, R.id.ll_bill, "field 'bill'", LinearLayout.class);
    view2131558689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Unlike on the certification screen, the back icon here is also exposed as a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131558563 = view;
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
    MyWalletActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncome = null;
    target.tvCharge = null;
    target.tvTotal = null;
    target.charge = null;
    target.withDraw = null;
    target.bill = null;
    target.ivBack = null;

    // Each listener captures the activity, so all four are detached before the stored views are
    // dropped.
    view2131558687.setOnClickListener(null);
    view2131558687 = null;
    view2131558688.setOnClickListener(null);
    view2131558688 = null;
    view2131558689.setOnClickListener(null);
    view2131558689 = null;
    view2131558563.setOnClickListener(null);
    view2131558563 = null;
  }
}
