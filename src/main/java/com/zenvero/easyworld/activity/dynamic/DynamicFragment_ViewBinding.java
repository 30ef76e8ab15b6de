/*
 * Connects DynamicFragment's bound fields to views in an inflated layout and clears them again.
 * The constructor looks up every view by id. The two clickable views get debounced listeners that
 * call onViewClick, and the fragment's switch then tells them apart. unbind nulls every field and
 * removes both listeners, and it can run only once per binding.
 */
package com.zenvero.easyworld.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageView;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View llPraiseView;

  private View evaluateTextView;

  /**
   * Each lookup is a required one, which fails with the quoted field description if the id is
   * missing or the view has the wrong type. This is why the layout must contain all fourteen ids.
   */
  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    target.portrait = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'portrait'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.signatureText = Utils.findRequiredViewAsType(source, R.id.signature_text, "field 'signatureText'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'descText'", TextView.class);
    target.nineView = Utils.findRequiredViewAsType(source, R.id.nine_view, "field 'nineView'", NineGridImageView.class);
    target.readCountText = Utils.findRequiredViewAsType(source, R.id.read_count_text, "field 'readCountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_praise, "field 'llPraise' and method 'onViewClick'");
    target.llPraise = Utils.castView(view, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    llPraiseView = view;
    // A debouncing listener drops a click that comes right after another, so a double tap sends
    // one praise request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.praiseCountText = Utils.findRequiredViewAsType(source, R.id.praise_count_text, "field 'praiseCountText'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluate_text, "field 'evaluateText' and method 'onViewClick'");
    target.evaluateText = Utils.castView(view, R.id.evaluate_text, "field 'evaluateText'", TextView.class);
    evaluateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.nameText = null;
    target.dateText = null;
    target.signatureText = null;
    target.descText = null;
    target.nineView = null;
    target.readCountText = null;
    target.llPraise = null;
    target.ivPraise = null;
    target.praiseCountText = null;
    target.countText = null;
    target.evaluateText = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners stops clicks from reaching a fragment whose views are already
    // unbound.
    llPraiseView.setOnClickListener(null);
    llPraiseView = null;
    evaluateTextView.setOnClickListener(null);
    evaluateTextView = null;
  }
}
