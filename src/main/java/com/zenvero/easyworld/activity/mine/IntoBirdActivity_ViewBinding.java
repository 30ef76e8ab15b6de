/*
 * Puts the views of an IntoBirdActivity layout into the activity's fields and sends clicks on the
 * two certificate rows to the activity's onViewClick. The constructor looks up every view by id.
 * Each lookup is required, so a layout that lacks one of these ids fails during binding rather
 * than later. unbind reverses the work: it clears every field and detaches both click listeners.
 * unbind may be called only once per binding.
 */
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.EmptyLayout;

public class IntoBirdActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards is what marks the bindings as
   * cleared.
   */
  private IntoBirdActivity target;

  /**
   * Keeps the skill-certificate row so unbind can detach the listener that was set on it.
   */
  private View view2131296741;

  /**
   * Keeps the name-certificate row so unbind can detach the listener that was set on it.
   */
  private View view2131296738;

  @UiThread
  public IntoBirdActivity_ViewBinding(IntoBirdActivity target) {
    // Binds against the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntoBirdActivity_ViewBinding(final IntoBirdActivity target, View source) {
    this.target = target;

    View view;
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.ivBird = Utils.findRequiredViewAsType(source, R.id.iv_bird, "field 'ivBird'", ImageView.class);
    target.ivLabelB = Utils.findRequiredViewAsType(source, R.id.iv_label_b, "field 'ivLabelB'", ImageView.class);
    target.ivNameB = Utils.findRequiredViewAsType(source, R.id.iv_name_b, "field 'ivNameB'", ImageView.class);
    target.ivBirdB = Utils.findRequiredViewAsType(source, R.id.iv_bird_b, "field 'ivBirdB'", ImageView.class);
    // The row is looked up once as a plain View so that the same object is cast into the field,
    // stored for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.rl_skill_cert, "field 'rlSkillCert' and method 'onViewClick'");
    target.rlSkillCert = Utils.castView(view, R.id.rl_skill_cert, "field 'rlSkillCert'", RelativeLayout.class);
    view2131296741 = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill_finish, "field 'tvSkill'", TextView.class);
    target.ivSkillArrow = Utils.findRequiredViewAsType(source, R.id.iv_skill_right_arrow, "field 'ivSkillArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_name_cert, "field 'rlNameCert' and method 'onViewClick'");
    target.rlNameCert = Utils.castView(view, R.id.rl_name_cert, "field 'rlNameCert'", RelativeLayout.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_finish, "field 'tvName'", TextView.class);
    target.ivNameArrow = Utils.findRequiredViewAsType(source, R.id.iv_name_right_arrow, "field 'ivNameArrow'", ImageView.class);
    target.ivBigBird = Utils.findRequiredViewAsType(source, R.id.iv_big_bird, "field 'ivBigBird'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntoBirdActivity target = this.target;
    // A second call to unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any repeat call to unbind fails at the check above.
    this.target = null;

    target.ivLabel = null;
    target.ivName = null;
    target.ivBird = null;
    target.ivLabelB = null;
    target.ivNameB = null;
    target.ivBirdB = null;
    target.rlSkillCert = null;
    target.tvSkill = null;
    target.ivSkillArrow = null;
    target.rlNameCert = null;
    target.tvName = null;
    target.ivNameArrow = null;
    target.ivBigBird = null;
    target.emptyView = null;

    // Removing the listeners stops the rows from calling into an activity whose view fields are
    // now null.
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
  }
}
