// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.EmptyLayout;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills 28 view fields of PublishmentDemandDetailsActivity from its detail layout: text views, two
 * badge images, a list, a tab row, four tag texts, a nine-image grid, an empty-state view, two
 * tappable layouts and a bottom bar. Four of them, the more text, the evaluate text, the chat
 * layout and the fly layout, report clicks to a single onViewClicked(View), which receives the
 * clicked view to tell them apart. Their references sit in private fields so unbind can remove the
 * listeners after nulling every field it set. Build it after setContentView; unbind works once.
 */
public class PublishmentDemandDetailsActivity_ViewBinding implements Unbinder {
  private PublishmentDemandDetailsActivity target;

  private View view2131558599;

  private View view2131558598;

  private View view2131558601;

  private View view2131558602;

  @UiThread
  public PublishmentDemandDetailsActivity_ViewBinding(PublishmentDemandDetailsActivity target) {
    // The decor view is the search root, so the layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishmentDemandDetailsActivity_ViewBinding(final PublishmentDemandDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.signatureText = Utils.findRequiredViewAsType(source, R.id.signature_text, "field 'signatureText'", TextView.class);
    // The more text is the first of four clickable views; each is found untyped, cast for its
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.more_text, "field 'moreText' and method 'onViewClicked'");
    target.moreText = Utils.castView(view, R.id.more_text, "field 'moreText'", TextView.class);
    view2131558599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.readCountText = Utils.findRequiredViewAsType(source, R.id.read_count_text, "field 'readCountText'", TextView.class);
    target.evaluateCountText = Utils.findRequiredViewAsType(source, R.id.evaluate_count_text, "field 'evaluateCountText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.phoneImg = Utils.findRequiredViewAsType(source, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    target.idCardImg = Utils.findRequiredViewAsType(source, R.id.idCard_img, "field 'idCardImg'", ImageView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'descText'", TextView.class);
    // The evaluate text shares the handler with the other three clickable views, so the handler
    // separates them by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.evaluate_text, "field 'evaluateText' and method 'onViewClicked'");
    target.evaluateText = Utils.castView(view, R.id.evaluate_text, "field 'evaluateText'", TextView.class);
    view2131558598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    // The four tag texts are separate fields rather than an array, so each is bound and cleared by
    // name.
    target.tags1Text = Utils.findRequiredViewAsType(source, R.id.tags1_text, "field 'tags1Text'", TextView.class);
    target.tags2Text = Utils.findRequiredViewAsType(source, R.id.tags2_text, "field 'tags2Text'", TextView.class);
    target.tags3Text = Utils.findRequiredViewAsType(source, R.id.tags3_text, "field 'tags3Text'", TextView.class);
    target.tags4Text = Utils.findRequiredViewAsType(source, R.id.tags4_text, "field 'tags4Text'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
    target.nineView = Utils.findRequiredViewAsType(source, R.id.nine_view, "field 'nineView'", NineGridImageView.class);
    // empty_layout is bound as EmptyLayout, the same custom type PhotoActivity's binding uses for
    // its empty view.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    // chat_layout and fly_layout are RelativeLayouts; a tap on a child that does not handle clicks
    // itself reaches the layout's listener and so onViewClicked.
    view = Utils.findRequiredView(source, R.id.chat_layout, "field 'chatLayout' and method 'onViewClicked'");
    target.chatLayout = Utils.castView(view, R.id.chat_layout, "field 'chatLayout'", RelativeLayout.class);
    view2131558601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evaluateLabel = Utils.findRequiredViewAsType(source, R.id.evaluate_label, "field 'evaluateLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fly_layout, "field 'flyLayout' and method 'onViewClicked'");
    target.flyLayout = Utils.castView(view, R.id.fly_layout, "field 'flyLayout'", RelativeLayout.class);
    view2131558602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyLabel = Utils.findRequiredViewAsType(source, R.id.money_label, "field 'moneyLabel'", TextView.class);
    // split is bound as a plain View with no cast, so any view type under that id is accepted.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishmentDemandDetailsActivity target = this.target;
    // A second unbind throws here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signatureText = null;
    target.moreText = null;
    target.recyclerView = null;
    target.addressText = null;
    target.readCountText = null;
    target.evaluateCountText = null;
    target.nameText = null;
    target.phoneImg = null;
    target.idCardImg = null;
    target.moneyText = null;
    target.dateText = null;
    target.descText = null;
    target.evaluateText = null;
    target.imageView = null;
    target.tabLayout = null;
    target.tags1Text = null;
    target.tags2Text = null;
    target.tags3Text = null;
    target.tags4Text = null;
    target.countText = null;
    target.nineView = null;
    target.emptyLayout = null;
    target.chatLayout = null;
    target.evaluateLabel = null;
    target.flyLayout = null;
    target.moneyLabel = null;
    target.split = null;
    // All 28 fields set in the constructor are released by this point.
    target.bottomLayout = null;

    // The four stored views lose their listeners in the order they were found, which also drops
    // each listener's hold on the activity.
    view2131558599.setOnClickListener(null);
    view2131558599 = null;
    view2131558598.setOnClickListener(null);
    view2131558598 = null;
    view2131558601.setOnClickListener(null);
    view2131558601 = null;
    view2131558602.setOnClickListener(null);
    view2131558602 = null;
  }
}
