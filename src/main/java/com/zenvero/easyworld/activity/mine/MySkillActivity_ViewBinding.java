/*
 * Wires MySkillActivity's fields to views found under a root view and routes save clicks to the
 * activity. The constructor looks up each required view by id and casts it to the field's type.
 * The save button gets a debouncing listener that calls onViewClick. unbind undoes all of this
 * once, nulling the target's fields and the listener; a second call throws.
 */
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.SkillItemView;
import com.zenvero.easyworld.view.ToggleButton;

public class MySkillActivity_ViewBinding implements Unbinder {
  private MySkillActivity target;

  private View btnSaveView;

  @UiThread
  public MySkillActivity_ViewBinding(MySkillActivity target) {
    // With no root given, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySkillActivity_ViewBinding(final MySkillActivity target, View source) {
    this.target = target;

    target.tbShowMessage = Utils.findRequiredViewAsType(source, R.id.tb_show_message, "field 'tbShowMessage'", ToggleButton.class);
    target.skillOne = Utils.findRequiredViewAsType(source, R.id.skill_one, "field 'skillOne'", SkillItemView.class);
    target.skillTwo = Utils.findRequiredViewAsType(source, R.id.skill_two, "field 'skillTwo'", SkillItemView.class);
    target.skillThree = Utils.findRequiredViewAsType(source, R.id.skill_three, "field 'skillThree'", SkillItemView.class);
    target.skillFour = Utils.findRequiredViewAsType(source, R.id.skill_four, "field 'skillFour'", SkillItemView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    // Kept so unbind can remove the click listener.
    btnSaveView = view;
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
    MySkillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.tbShowMessage = null;
    target.skillOne = null;
    target.skillTwo = null;
    target.skillThree = null;
    target.skillFour = null;
    target.btnSave = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
