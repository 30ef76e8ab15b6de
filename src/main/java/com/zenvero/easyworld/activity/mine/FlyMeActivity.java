/*
 * Shows the user's applications or publications in fl_container: the rb_one tab shows
 * BirdApplyFragment and rb_two shows BirdPublishFragment. onResume can jump to a specific tab and
 * fragment argument from the intent's "type" extra. onNewIntent stores each new intent, so a
 * relaunch can switch the view as well. Both the back image and the back key first open
 * MainActivity and post SwitchEvent(4) on RxBus when a "className" extra was supplied, then
 * finish.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.activity.mine.fragment.BirdApplyFragment;
import com.zenvero.easyworld.activity.mine.fragment.BirdPublishFragment;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.event.SwitchEvent;
import com.zenvero.easyworld.util.RxBus;

/**
 * Description: 我的申请or发布
 */
public class FlyMeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    /**
     * Never assigned in this class, because onResume declares its own local type. initView and
     * onCheckedChanged therefore always build fragments with 0.
     */
    private int type;
    /**
     * Re-read from "className" on every resume. When it is non-empty, leaving goes to MainActivity
     * and posts SwitchEvent(4) first.
     */
    private String from;
    /**
     * The intent whose type onResume last applied; a later resume with the same intent keeps the
     * tab and fragment the user chose.
     */
    private Intent appliedIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_me);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        BirdApplyFragment fragment = BirdApplyFragment.instance(type);
        // Added rather than replaced because the container starts empty. onResume, which runs
        // after onCreate, may swap it right away.
        addFragment(R.id.fl_container, fragment);

        rg.setOnCheckedChangeListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * Also fires when onResume calls setChecked on the other button. For type 21 while rb_one is
     * checked, this first shows BirdPublishFragment.instance(0), then onResume replaces it with
     * instance(1). Calling setChecked on the button that is already checked fires nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_one) {
            BirdApplyFragment fragment = BirdApplyFragment.instance(type);
            replaceFragment(R.id.fl_container, fragment);
        } else if (checkedId == R.id.rb_two) {
            BirdPublishFragment fragment = BirdPublishFragment.instance(type);
            replaceFragment(R.id.fl_container, fragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered for this listener, so any click here means leaving.
        if (!TextUtils.isEmpty(from)) {
            MainActivity.jumpTo(this);
            RxBus.getIntanceBus().post(new SwitchEvent(4));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(from)) {
                MainActivity.jumpTo(this);
                RxBus.getIntanceBus().post(new SwitchEvent(4));
            }
            finish();
            // Returning true consumes the back key, so the default handling does not also finish
            // the activity. Other keys fall through to super.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume see the new "type". Without it, getIntent
        // would still return the already applied intent and the new request would be ignored.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, but the fragment is chosen from an intent only on the first
        // resume after it arrives. 6 and 21 show publish with 0 and 1; 7, 8 and 9 show apply with
        // 0, 1 and 2. Any other value, including the missing default -1 and an intent already
        // applied, keeps the current fragment.
        Intent intent = getIntent();
        // The intents are compared by reference, so a new Intent object with the same extras is
        // still applied.
        int type = intent == appliedIntent ? -1 : intent.getIntExtra("type", -1);
        appliedIntent = intent;
        from = intent.getStringExtra("className");
        if (6 == type) {
            rbTwo.setChecked(true);
            BirdPublishFragment fragment = BirdPublishFragment.instance(0);
            replaceFragment(R.id.fl_container, fragment);
        } else if (7 == type) {
            rbOne.setChecked(true);
            BirdApplyFragment fragment = BirdApplyFragment.instance(0);
            replaceFragment(R.id.fl_container, fragment);
        } else if (8 == type) {
            rbOne.setChecked(true);
            BirdApplyFragment fragment = BirdApplyFragment.instance(1);
            replaceFragment(R.id.fl_container, fragment);
        } else if (9 == type) {
            rbOne.setChecked(true);
            BirdApplyFragment fragment = BirdApplyFragment.instance(2);
            replaceFragment(R.id.fl_container, fragment);
        } else if (21 == type) {
            rbTwo.setChecked(true);
            BirdPublishFragment fragment = BirdPublishFragment.instance(1);
            replaceFragment(R.id.fl_container, fragment);
        }
        super.onResume();
    }
}
