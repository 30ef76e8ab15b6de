/*
 * Connects PersonalFragment's view fields to views found under a given root and forwards clicks
 * from five of them to the fragment's onViewClick. The constructor looks up each required view by
 * id and casts it to the field's type; for clickable views it also keeps the view in a field so
 * unbind can detach the listener later. unbind clears every bound field and listener and must run
 * only once: a second call throws because the target is already gone.
 */
package com.zenvero.easyworld.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.MyGridView;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private PersonalFragment target;

    /**
     * Each field keeps a view that got a click listener, only so unbind can remove that listener.
     */
    private View view2131296520;
    private View view2131296588;
    private View view2131296584;
    private View view2131296603;
    private View view2131296601;

    @UiThread
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_Image, "field 'portrait' and method 'onViewClick'");
        target.portrait = Utils.castView(view, R.id.iv_Image, "field 'portrait'", ImageView.class);
        view2131296520 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so onViewClick gets the clicked
        // view once per accepted tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Views without a click handler are only found and cast into their fields.
        target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'nickName'", TextView.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'gender'", ImageView.class);
        target.signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'signature'", TextView.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", MyGridView.class);
        view = Utils.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onViewClick'");
        target.llData = Utils.castView(view, R.id.ll_data, "field 'llData'", LinearLayout.class);
        view2131296588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bird, "field 'llBird' and method 'onViewClick'");
        target.llBird = Utils.castView(view, R.id.ll_bird, "field 'llBird'", LinearLayout.class);
        view2131296584 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_suggestions, "field 'llSuggestions' and method 'onViewClick'");
        target.llSuggestions = Utils.castView(view, R.id.ll_suggestions, "field 'llSuggestions'", LinearLayout.class);
        view2131296603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClick'");
        target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        view2131296601 = view;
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
        PersonalFragment target = this.target;
        // A null target means unbind already ran, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so even a partial failure below leaves the bindings
        // marked as cleared.
        this.target = null;

        target.portrait = null;
        target.nickName = null;
        target.gender = null;
        target.signature = null;
        target.gv = null;
        target.llData = null;
        target.llBird = null;
        target.llSuggestions = null;
        target.llSetting = null;

        // Removing each listener stops the kept views from holding the fragment through the
        // anonymous click handlers.
        view2131296520.setOnClickListener(null);
        view2131296520 = null;
        view2131296588.setOnClickListener(null);
        view2131296588 = null;
        view2131296584.setOnClickListener(null);
        view2131296584 = null;
        view2131296603.setOnClickListener(null);
        view2131296603 = null;
        view2131296601.setOnClickListener(null);
        view2131296601 = null;
    }
}
