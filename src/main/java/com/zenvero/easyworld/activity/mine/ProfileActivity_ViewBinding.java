// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.KeyValueView;
import com.zenvero.easyworld.view.RatingBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ProfileActivity's header, editable profile inputs, info rows and six flag images to its
 * layout, and sends clicks on the back icon, the right-hand title text, the age text and the sex
 * row to one onViewClick(View) handler. The four clickable views are kept in private fields so
 * unbind can detach their listeners after nulling every field it set on the activity. Lookups run
 * once, in the constructor, after the layout is in place; unbind may be called a single time.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View view2131558563;

  private View view2131558706;

  private View view2131558708;

  private View view2131558710;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Searching from the decor view covers the whole window content, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found untyped, cast for its field and then stored, so unbind can
    // reach it even after the activity field is cleared.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131558563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view with id tv_right lands in the tvEdit field; the handler receives it with
    // R.id.tv_right as its id.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvEdit' and method 'onViewClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_right, "field 'tvEdit'", TextView.class);
    view2131558706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Ids with a tv_ prefix are cast to EditText here and below; if the layout declared a plain
    // TextView under such an id, the type check throws with the quoted field text.
    target.etName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'etName'", EditText.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'onViewClick'");
    target.tvAge = Utils.castView(view, R.id.tv_age, "field 'tvAge'", TextView.class);
    view2131558708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.etPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'etPlace'", EditText.class);
    target.etProfile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'etProfile'", EditText.class);
    target.kvInviteCode = Utils.findRequiredViewAsType(source, R.id.kv_invite_code, "field 'kvInviteCode'", KeyValueView.class);
    // The invite-code and phone rows come from kv_ ids as KeyValueView, while tv_backPhone is the
    // editable etPhone input.
    target.phone = Utils.findRequiredViewAsType(source, R.id.kv_phone, "field 'phone'", KeyValueView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.tv_backPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClick'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    view2131558710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llLayer = Utils.findRequiredViewAsType(source, R.id.ll_layer, "field 'llLayer'", LinearLayout.class);
    // The six flags fill ivViews in id order, iv_flag1 at index 0 through iv_flag6 at index 5; any
    // one missing fails the whole binding.
    target.ivViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_flag1, "field 'ivViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_flag2, "field 'ivViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_flag3, "field 'ivViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_flag4, "field 'ivViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_flag5, "field 'ivViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_flag6, "field 'ivViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // Throws on a second call because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvEdit = null;
    target.etName = null;
    target.rb = null;
    target.tvAge = null;
    target.tvSex = null;
    target.etPlace = null;
    target.etProfile = null;
    target.kvInviteCode = null;
    target.phone = null;
    target.etPhone = null;
    target.llSex = null;
    target.llLayer = null;
    // Releasing the array drops all six flag images at once.
    target.ivViews = null;

    // Only the four clickable views carry listeners, so only they need detaching.
    view2131558563.setOnClickListener(null);
    view2131558563 = null;
    view2131558706.setOnClickListener(null);
    view2131558706 = null;
    view2131558708.setOnClickListener(null);
    view2131558708 = null;
    view2131558710.setOnClickListener(null);
    view2131558710 = null;
  }
}
