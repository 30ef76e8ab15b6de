// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.takeU;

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
import com.zenvero.easyworld.view.MLImageView;
import com.zenvero.easyworld.view.RatingBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MasterDetailActivity's views to the activity's fields and sends taps on eight of them to
 * its single onViewClick; unbind reverses that. All binding happens at once in the constructor.
 * Display-only views get a typed lookup, while each clickable one gets a raw lookup, a cast, a
 * saved reference and a listener. Any missing id or wrong view class stops construction with an
 * IllegalStateException. unbind may run once: it nulls the activity's fields and then strips the
 * listeners through the saved references.
 */
public class MasterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null to refuse a second call.
   */
  private MasterDetailActivity target;

  /**
   * Eight saved clickable views, the same ones given listeners in the constructor; they exist so
   * that unbind can still reach the views after the activity's fields are cleared.
   */
  private View view2131558563;

  private View view2131558657;

  private View view2131558599;

  private View view2131558669;

  private View view2131558660;

  private View view2131558661;

  private View view2131558601;

  private View view2131558602;

  /**
   * Roots the lookups at the window's decor view, so the activity's content view must already be
   * set when this runs.
   */
  @UiThread
  public MasterDetailActivity_ViewBinding(MasterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, which lets the views be found under any given view rather than the
   * whole window.
   */
  @UiThread
  public MasterDetailActivity_ViewBinding(final MasterDetailActivity target, View source) {
    this.target = target;

    View view;
    // ivBack and ivRight are clickable; like every clickable view here, their taps go to
    // onViewClick with the view as argument, so the handler picks the action by id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131558563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131558657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Display-only views are bound with findRequiredViewAsType, which looks up and casts in one
    // step; none of them gets a listener or a saved reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // divider is kept as a plain View, so it is looked up without a class check.
    target.divider = Utils.findRequiredView(source, R.id.view_d, "field 'divider'");
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'portrait'", MLImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // rb and portrait are bound to the app's own RatingBar and MLImageView classes, so a layout
    // view of another class with these ids fails the cast here.
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RatingBar.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'location'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_text, "field 'moreText' and method 'onViewClick'");
    target.moreText = Utils.castView(view, R.id.more_text, "field 'moreText'", TextView.class);
    view2131558599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.recyclerAlbum = Utils.findRequiredViewAsType(source, R.id.recycler_album, "field 'recyclerAlbum'", RecyclerView.class);
    target.tvAlbumEmpty = Utils.findRequiredViewAsType(source, R.id.tv_album_empty, "field 'tvAlbumEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_dynamic_text, "field 'moreDynamicText' and method 'onViewClick'");
    target.moreDynamicText = Utils.castView(view, R.id.more_dynamic_text, "field 'moreDynamicText'", TextView.class);
    view2131558669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.recyclerDynamic = Utils.findRequiredViewAsType(source, R.id.recycler_dynamic, "field 'recyclerDynamic'", RecyclerView.class);
    target.tvDynamicEmpty = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_empty, "field 'tvDynamicEmpty'", TextView.class);
    target.recyclerRemarks = Utils.findRequiredViewAsType(source, R.id.recycler_remarks, "field 'recyclerRemarks'", RecyclerView.class);
    // The field name tvRemarkmpty must match the activity's field exactly; the error message
    // quotes it as written.
    target.tvRemarkmpty = Utils.findRequiredViewAsType(source, R.id.tv_remark_empty, "field 'tvRemarkmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fans, "field 'ivFans' and method 'onViewClick'");
    target.ivFans = Utils.castView(view, R.id.iv_fans, "field 'ivFans'", ImageView.class);
    view2131558660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view2131558661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.lableContainer = Utils.findRequiredViewAsType(source, R.id.ll_lable_container, "field 'lableContainer'", LinearLayout.class);
    // Containers are clickable as well: chatLayout and flyLayout are RelativeLayouts whose taps,
    // like the icons', go to onViewClick.
    view = Utils.findRequiredView(source, R.id.chat_layout, "field 'chatLayout' and method 'onViewClick'");
    target.chatLayout = Utils.castView(view, R.id.chat_layout, "field 'chatLayout'", RelativeLayout.class);
    view2131558601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_layout, "field 'flyLayout' and method 'onViewClick'");
    target.flyLayout = Utils.castView(view, R.id.fly_layout, "field 'flyLayout'", RelativeLayout.class);
    view2131558602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    // countText is the last lookup; if any earlier one throws, no listener after it is attached
    // and the object is never returned, so there is nothing to unbind.
    target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before nulling the field lets the rest of the method clear the
    // activity while the binding already counts as cleared.
    MasterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-one fields set in the constructor are nulled, including the non-clickable ones,
    // so the activity holds no view after this.
    target.ivBack = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.divider = null;
    target.ivName = null;
    target.ivGender = null;
    target.ivPhone = null;
    target.tvName = null;
    target.portrait = null;
    target.ivBg = null;
    target.rb = null;
    target.location = null;
    target.moreText = null;
    target.recyclerAlbum = null;
    target.tvAlbumEmpty = null;
    target.moreDynamicText = null;
    target.recyclerDynamic = null;
    target.tvDynamicEmpty = null;
    target.recyclerRemarks = null;
    target.tvRemarkmpty = null;
    target.ivFans = null;
    target.ivCollect = null;
    target.tvSignature = null;
    target.lableContainer = null;
    target.chatLayout = null;
    target.flyLayout = null;
    target.llTag = null;
    target.bottomLayout = null;
    target.emptyLayout = null;
    target.rlBg = null;
    target.countText = null;

    // Each listener is an anonymous class holding the activity; setting it to null before dropping
    // the saved view breaks that link from the view side.
    view2131558563.setOnClickListener(null);
    view2131558563 = null;
    view2131558657.setOnClickListener(null);
    view2131558657 = null;
    view2131558599.setOnClickListener(null);
    view2131558599 = null;
    view2131558669.setOnClickListener(null);
    view2131558669 = null;
    view2131558660.setOnClickListener(null);
    view2131558660 = null;
    view2131558661.setOnClickListener(null);
    view2131558661 = null;
    view2131558601.setOnClickListener(null);
    view2131558601 = null;
    view2131558602.setOnClickListener(null);
    view2131558602 = null;
  }
}
