// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds eight display views of the demand detail screen to DetailDemanActivity: six text labels
 * and two relative layouts. No listeners are attached, so unbind just nulls the fields.
 */
public class DetailDemanActivity_ViewBinding implements Unbinder {
  private DetailDemanActivity target;

  /**
   * Depends on the content view being set, since the lookup starts at the decor view.
   */
  @UiThread
  public DetailDemanActivity_ViewBinding(DetailDemanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailDemanActivity_ViewBinding(DetailDemanActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException if the id is missing or has the wrong view class.
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvLabelIntro = Utils.findRequiredViewAsType(source, R.id.tv_label_intro, "field 'tvLabelIntro'", TextView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    target.tvE = Utils.findRequiredViewAsType(source, R.id.tv_e, "field 'tvE'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    // Field names do not follow the ids here. chat_layout feeds rlChatLayout, dial feeds rlDial
    // and bounty feeds tvBounty. These lines are the only place that pairing is kept.
    target.rlChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'rlChatLayout'", RelativeLayout.class);
    target.rlDial = Utils.findRequiredViewAsType(source, R.id.dial, "field 'rlDial'", RelativeLayout.class);
    target.tvBounty = Utils.findRequiredViewAsType(source, R.id.bounty, "field 'tvBounty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDemanActivity target = this.target;
    // A second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategory = null;
    target.tvLabelIntro = null;
    target.tvS = null;
    target.tvE = null;
    target.tvNote = null;
    target.rlChatLayout = null;
    target.rlDial = null;
    target.tvBounty = null;
  }
}
