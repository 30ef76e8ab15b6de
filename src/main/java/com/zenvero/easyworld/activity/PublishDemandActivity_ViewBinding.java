/*
 * Connects PublishDemandActivity to its layout: each bound field is looked up by id in the source
 * view and cast to its declared type. The five clickable views also get a debouncing listener that
 * forwards to onViewClicked. Those views are kept in their own fields so unbind can detach the
 * listeners. unbind then nulls every activity field and the activity reference, and a second call
 * throws IllegalStateException.
 */
package com.zenvero.easyworld.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.MyGridView;

public class PublishDemandActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private PublishDemandActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener: view7f09003e
   * is cancel_text, view7f0902bf submit_text, view7f09020b switch_compat, view7f090276
   * select_time_et and view7f090065 bounty_type.
   */
  private View view7f09003e;

  private View view7f090276;

  private View view7f09020b;

  private View view7f0902bf;

  private View view7f090065;

  @UiThread
  public PublishDemandActivity_ViewBinding(PublishDemandActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, as the
    // activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDemandActivity_ViewBinding(final PublishDemandActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source; the message names the field
    // and method, pointing at the binding that failed.
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'cancelText' and method 'onViewClicked'");
    target.cancelText = Utils.castView(view, R.id.cancel_text, "field 'cancelText'", TextView.class);
    view7f09003e = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which passes
    // the clicked view to onViewClicked for its id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onViewClicked'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler use the one-step lookup that finds and casts together.
    target.demandEt = Utils.findRequiredViewAsType(source, R.id.demand_et, "field 'demandEt'", EditText.class);
    target.bountyEt = Utils.findRequiredViewAsType(source, R.id.bounty_et, "field 'bountyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.switch_compat, "field 'switchCompat' and method 'onViewClicked'");
    target.switchCompat = Utils.castView(view, R.id.switch_compat, "field 'switchCompat'", SwitchCompat.class);
    view7f09020b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_time_et, "field 'selectTime' and method 'onViewClicked'");
    target.selectTime = Utils.castView(view, R.id.select_time_et, "field 'selectTime'", TextView.class);
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tags1Et = Utils.findRequiredViewAsType(source, R.id.tags1_et, "field 'tags1Et'", EditText.class);
    target.tags2Et = Utils.findRequiredViewAsType(source, R.id.tags2_et, "field 'tags2Et'", EditText.class);
    target.tags3Et = Utils.findRequiredViewAsType(source, R.id.tags3_et, "field 'tags3Et'", EditText.class);
    target.tags4Et = Utils.findRequiredViewAsType(source, R.id.tags4_et, "field 'tags4Et'", EditText.class);
    target.selectTimeLayout = Utils.findRequiredViewAsType(source, R.id.select_time_layout, "field 'selectTimeLayout'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.bounty_type, "field 'bountyType' and method 'onViewClicked'");
    target.bountyType = Utils.castView(view, R.id.bounty_type, "field 'bountyType'", TextView.class);
    view7f090065 = view;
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
    PublishDemandActivity target = this.target;
    // Guards against a second release: the first call nulls target, so any later call finds it
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelText = null;
    target.submitText = null;
    target.demandEt = null;
    target.bountyEt = null;
    target.switchCompat = null;
    target.selectTime = null;
    target.tags1Et = null;
    target.tags2Et = null;
    target.tags3Et = null;
    target.tags4Et = null;
    target.selectTimeLayout = null;
    target.gridView = null;
    target.bountyType = null;

    // Listeners are removed through the stored views rather than the activity's fields, which were
    // already nulled above.
    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
    view7f09020b.setOnClickListener(null);
    view7f09020b = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
