/*
 * Fills and clears the view fields of a DemandAdapter.ViewHolder. ButterKnife.bind in the holder's
 * constructor creates this binder, and its constructor looks up each annotated id in the item view
 * and assigns it to the holder. unbind later nulls the same fields and marks the binder as spent,
 * so it can succeed only once.
 */
package com.zenvero.easyworld.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageView;

public class DemandAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DemandAdapter.ViewHolder target;

  /**
   * Each lookup finds the id under source and casts it to the declared type. ButterKnife's
   * findRequiredViewAsType throws if the view is absent or of another type, and the quoted field
   * name appears in that error message.
   */
  @UiThread
  public DemandAdapter$ViewHolder_ViewBinding(DemandAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.signatureText = Utils.findRequiredViewAsType(source, R.id.signature_text, "field 'signatureText'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'descText'", TextView.class);
    target.nineView = Utils.findRequiredViewAsType(source, R.id.nine_view, "field 'nineView'", NineGridImageView.class);
    target.tags1Text = Utils.findRequiredViewAsType(source, R.id.tags1_text, "field 'tags1Text'", TextView.class);
    target.tags2Text = Utils.findRequiredViewAsType(source, R.id.tags2_text, "field 'tags2Text'", TextView.class);
    target.tags3Text = Utils.findRequiredViewAsType(source, R.id.tags3_text, "field 'tags3Text'", TextView.class);
    target.tags4Text = Utils.findRequiredViewAsType(source, R.id.tags4_text, "field 'tags4Text'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.readCountText = Utils.findRequiredViewAsType(source, R.id.read_count_text, "field 'readCountText'", TextView.class);
    target.evaluateCountText = Utils.findRequiredViewAsType(source, R.id.evaluate_count_text, "field 'evaluateCountText'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.phoneImg = Utils.findRequiredViewAsType(source, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    target.idCardImg = Utils.findRequiredViewAsType(source, R.id.idCard_img, "field 'idCardImg'", ImageView.class);
  }

  /**
   * A second call throws IllegalStateException. The target reference is cleared before the fields,
   * so any later call fails at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    DemandAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference the constructor assigned, in the same order, so the holder no
    // longer keeps the item views reachable.
    target.imageView = null;
    target.nameText = null;
    target.signatureText = null;
    target.moneyText = null;
    target.dateText = null;
    target.descText = null;
    target.nineView = null;
    target.tags1Text = null;
    target.tags2Text = null;
    target.tags3Text = null;
    target.tags4Text = null;
    target.addressText = null;
    target.readCountText = null;
    target.evaluateCountText = null;
    target.tabLayout = null;
    target.phoneImg = null;
    target.idCardImg = null;
  }
}
