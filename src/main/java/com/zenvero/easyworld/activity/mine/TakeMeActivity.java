package com.zenvero.easyworld.activity.mine;

import android.content.Context;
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
import com.zenvero.easyworld.activity.mine.fragment.NewApplayFragment;
import com.zenvero.easyworld.activity.mine.fragment.NewPublishFragment;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.event.SwitchEvent;
import com.zenvero.easyworld.util.RxBus;

/**
 * Description: 接个我 — my demands (rb_one, NewPublishFragment) or my requests to masters (rb_two,
 * NewApplayFragment), each with one tab per state (0 waiting, 1 in progress, 2 finished).
 * The int extra "type" names the list and tab to show:
 * <ul>
 * <li>1 → demands, waiting (push: someone applied to my demand)</li>
 * <li>5 → demands, in progress (an applicant accepted in BirdsActivity; back from a demand's
 * details; push)</li>
 * <li>13, 20 → demands, finished (push; 20 after rating the taker in EvaluateActivity)</li>
 * <li>2 → requests, waiting (a request just sent from ForFlightDetailActivity; push)</li>
 * <li>3 → requests, in progress (back from a request's details in DetailDemanActivity; push)</li>
 * <li>4 → requests, finished (after rating the master in EvaluateBActivity; push)</li>
 * </ul>
 * Any other value, or none, keeps what is shown (the demands' first tab at start). Unlike
 * FlyMeActivity the type is applied when an intent arrives (onCreate, onNewIntent), not on every
 * resume, so coming back from a child screen keeps the tab the user chose.
 * A non-empty "className" (the screen that sent the user here) makes leaving this screen open
 * MainActivity on the mine tab, as in FlyMeActivity.
 */
public class TakeMeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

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

    private static final int TAB_WAITING = 0;
    private static final int TAB_IN_PROGRESS = 1;
    private static final int TAB_FINISHED = 2;

    private String from;
    /**
     * Set while the code checks a radio button itself, so onCheckedChanged does not put in a
     * first-tab page that the caller is about to replace.
     */
    private boolean switchingByCode;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, TakeMeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_me);
        ButterKnife.bind(this);
        initView();
        if (savedInstanceState == null) {
            if (!applyIntent(getIntent())) {
                showOrders(TAB_WAITING);
            }
        } else {
            // The shown page comes back with the saved state; only the leaving rule is read again.
            from = getIntent().getStringExtra("className");
        }
    }

    private void initView() {
        rg.setOnCheckedChangeListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        applyIntent(intent);
    }

    /**
     * Shows the list and tab that the intent's "type" names, and keeps its "className".
     *
     * @return false when the type names no list (nothing was changed)
     */
    private boolean applyIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        from = intent.getStringExtra("className");
        switch (intent.getIntExtra("type", -1)) {
            case 1:
                showOrders(TAB_WAITING);
                return true;
            case 5:
                showOrders(TAB_IN_PROGRESS);
                return true;
            case 13:
            case 20:
                showOrders(TAB_FINISHED);
                return true;
            case 2:
                showRequests(TAB_WAITING);
                return true;
            case 3:
                showRequests(TAB_IN_PROGRESS);
                return true;
            case 4:
                showRequests(TAB_FINISHED);
                return true;
            default:
                return false;
        }
    }

    private void showOrders(int tab) {
        switchingByCode = true;
        rbOne.setChecked(true);
        switchingByCode = false;
        replaceFragment(R.id.fl_container, NewPublishFragment.instance(tab));
    }

    private void showRequests(int tab) {
        switchingByCode = true;
        rbTwo.setChecked(true);
        switchingByCode = false;
        replaceFragment(R.id.fl_container, NewApplayFragment.instance(tab));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (switchingByCode) {
            return;
        }
        if (checkedId == R.id.rb_one) {
            replaceFragment(R.id.fl_container, NewPublishFragment.instance(TAB_WAITING));
        } else if (checkedId == R.id.rb_two) {
            replaceFragment(R.id.fl_container, NewApplayFragment.instance(TAB_WAITING));
        }
    }

    @Override
    public void onClick(View v) {
        leave();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void leave() {
        if (!TextUtils.isEmpty(from)) {
            MainActivity.jumpTo(this);
            RxBus.getIntanceBus().post(new SwitchEvent(4));
        }
        finish();
    }
}
