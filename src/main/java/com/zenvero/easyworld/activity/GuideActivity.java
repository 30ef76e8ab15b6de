/*
 * Shows three hard-coded guide pages in a ViewPager, each built in code as a full-page TextView.
 * The enter button is shown only while the last page is selected. Tapping it saves the first-open
 * and version state and then picks the next screen from the saved auto-login flag and user.
 */
package com.zenvero.easyworld.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mob.MobSDK;
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.start.RegisterLoginActivity;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.SpUtil;

/**
 * Guide pages shown on a first open. Leaving them clears FIRST_OPEN, stores this version's code,
 * and routes on as LoadingActivity does.
 */
public class GuideActivity extends BaseActivity {

    /**
     * PAGES and COLORS are parallel arrays: instantiateItem indexes both by position, so they must
     * keep the same length.
     */
    private static final String[] PAGES = {"发布需求，找到身边的大神", "接单赚赏金，展示你的技能", "随时沟通，轻松搞定"};
    private static final int[] COLORS = {0xFF1E88E5, 0xFF39E6B0, 0xFFFF944B};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = findViewById(R.id.vp_guide);
        Button btnEnter = findViewById(R.id.btn_enter);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the TextView itself, so the identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setText(PAGES[position]);
                page.setTextSize(22);
                page.setTextColor(Color.WHITE);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(COLORS[position]);
                // The view has to be added to the container here, because the pager only tracks
                // the object that is returned.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 makes the button VISIBLE; going back to 0 or 1
                // sets it to GONE again.
                btnEnter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // This is the only way out of the guide other than leaving the activity.
        btnEnter.setOnClickListener(v -> enterApp());
    }

    private void enterApp() {
        // Both preferences are written before navigating, so the next launch does not show the
        // guide again.
        AppUtil.setFirstOpenToAppPreferences(getApplicationContext(), false);
        AppUtil.setVersionCodeToAppPreferences(getApplicationContext(), AppUtil.getAppVersionCode(this));
        User user = AppUtil.getUserPreferences(this);
        // Main is chosen only when the saved AUTO_LOGIN value equals "true" and the saved user has
        // a non-empty id; otherwise login or registration opens.
        if (SpUtil.getData(Constants.AUTO_LOGIN).equals("true") && !"".equals(user.getId())) {
            // The IM SDK is told who the user is before MainActivity starts.
            MobSDK.setUser(user.getId(), user.getNickName(), user.getImagePath(), null);
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, RegisterLoginActivity.class));
        }
        // Closing the guide keeps back from returning to it.
        finish();
    }
}
