/*
 * Stand-in for the barlibrary ImmersionBar (not served by a registry in a support-library form):
 * collects the chained status-bar settings for one activity and applies them to its window in
 * init(): bar colours, the translucent (draw-behind) layout, dark status-bar icons and whether
 * the content view fits the system windows.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private Activity activity;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean statusBarTransparent;
    private boolean navigationBarTransparent;
    private boolean darkFont;
    private Boolean fitsSystemWindows;
    private boolean supportActionBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /** The bar of the activity; the same instance until destroy() is called. */
    public static synchronized ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    /** Whether the activity's content view is laid out inside the system bars (true) or behind them (false). */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** Colours the status bar with a colour resource; the content no longer draws behind it. */
    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, colorRes);
        this.statusBarTransparent = false;
        return this;
    }

    /** Dark status-bar icons, for light bar colours (Android 6.0 and later). */
    public ImmersionBar statusBarDarkFont(boolean dark) {
        this.darkFont = dark;
        return this;
    }

    /** Transparent status bar with the content drawn behind it. */
    public ImmersionBar transparentStatusBar() {
        this.statusBarColor = Color.TRANSPARENT;
        this.statusBarTransparent = true;
        return this;
    }

    /** Transparent status and navigation bars with the content drawn behind both. */
    public ImmersionBar transparentBar() {
        transparentStatusBar();
        this.navigationBarColor = Color.TRANSPARENT;
        this.navigationBarTransparent = true;
        return this;
    }

    /** The screen shows an action bar: its content is kept inside the system bars so the bar does not cover it. */
    public ImmersionBar supportActionBar(boolean support) {
        this.supportActionBar = support;
        return this;
    }

    /** Applies the settings made so far to the activity's window. */
    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (statusBarTransparent) {
                ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            if (navigationBarTransparent) {
                ui |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (statusBarColor != null) {
                window.setStatusBarColor(statusBarColor);
            }
            if (navigationBarColor != null) {
                window.setNavigationBarColor(navigationBarColor);
            }
            window.getDecorView().setSystemUiVisibility(ui);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (statusBarTransparent) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (navigationBarTransparent) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        Boolean fits = supportActionBar ? Boolean.TRUE : fitsSystemWindows;
        if (fits != null) {
            // The content container, so the setting also holds when init() runs before setContentView.
            View content = activity.findViewById(android.R.id.content);
            if (content != null) {
                content.setFitsSystemWindows(fits);
                ViewCompat.requestApplyInsets(content);
            }
        }
    }

    /** Forgets the activity; the next with() starts from fresh settings. */
    public void destroy() {
        synchronized (ImmersionBar.class) {
            if (activity != null && BARS.get(activity) == this) {
                BARS.remove(activity);
            }
        }
        activity = null;
    }
}
