// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.takeU;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.MLImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the views of ForFlightDetailActivity's layout to the activity's fields and sends taps on
 * six of them to its onViewClick; unbind undoes both. The constructor looks up every view by id at
 * once and fails if one is missing or of the wrong class, so the layout must already be in place.
 * The six clickable views are also kept in this object's own fields, because unbind needs them to
 * detach the listeners after it has cleared the activity's fields. After one unbind the binding is
 * spent, and a second call throws.
 */
public class ForFlightDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private ForFlightDetailActivity target;

  /**
   * Each of these six fields holds one clickable view so that unbind can remove its listener; they
   * are set in the constructor and nulled in unbind.
   */
  private View view2131558603;

  private View view2131558626;

  private View view2131558605;

  private View view2131558606;

  private View view2131558613;

  private View view2131558619;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole window content.
   */
  @UiThread
  public ForFlightDetailActivity_ViewBinding(ForFlightDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForFlightDetailActivity_ViewBinding(final ForFlightDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is absent or
    // the view is not of the given class, so a layout change shows up here, when the binding is
    // created, rather than as a null later.
    target.portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'portrait'", MLImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvProfile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'mTvProfile'", TextView.class);
    // For clickable views the untyped view is fetched first, because it is needed three times: for
    // the cast into the field, for the stored reference and for the listener.
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onViewClick'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    view2131558603 = view;
    // All six listeners call the same onViewClick with the tapped view, so the activity must tell
    // the views apart by their ids; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvLabelIntro = Utils.findRequiredViewAsType(source, R.id.tv_label_intro, "field 'tvLabelIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bounty_type, "field 'bountyType' and method 'onViewClick'");
    target.bountyType = Utils.castView(view, R.id.bounty_type, "field 'bountyType'", TextView.class);
    view2131558626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etBounty = Utils.findRequiredViewAsType(source, R.id.et_bounty, "field 'etBounty'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_s, "field 'tvS' and method 'onViewClick'");
    target.tvS = Utils.castView(view, R.id.tv_s, "field 'tvS'", TextView.class);
    view2131558605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_e, "field 'tvE' and method 'onViewClick'");
    target.tvE = Utils.castView(view, R.id.tv_e, "field 'tvE'", TextView.class);
    view2131558606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131558613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer, "field 'layer' and method 'onViewClick'");
    target.layer = Utils.castView(view, R.id.layer, "field 'layer'", LinearLayout.class);
    view2131558619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Order matters: target is read and nulled before anything else, so a second call throws instead
   * of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ForFlightDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields set in the constructor are cleared, so the activity no longer holds the
    // views; any later use of them meets null.
    target.portrait = null;
    target.mTvName = null;
    target.ivPhone = null;
    target.ivName = null;
    target.mTvAddress = null;
    target.mTvProfile = null;
    target.tvCategory = null;
    target.tvLabelIntro = null;
    target.bountyType = null;
    target.etBounty = null;
    target.tvS = null;
    target.tvE = null;
    target.etNote = null;
    target.btnSubmit = null;
    target.layer = null;

    // The listeners capture the activity, so removing them drops the views' references to it; the
    // stored fields are then nulled as well.
    view2131558603.setOnClickListener(null);
    view2131558603 = null;
    view2131558626.setOnClickListener(null);
    view2131558626 = null;
    view2131558605.setOnClickListener(null);
    view2131558605 = null;
    view2131558606.setOnClickListener(null);
    view2131558606 = null;
    view2131558613.setOnClickListener(null);
    view2131558613 = null;
    view2131558619.setOnClickListener(null);
    view2131558619 = null;
  }
}
