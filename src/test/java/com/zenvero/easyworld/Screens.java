package com.zenvero.easyworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.api.RealNameService;
import com.zenvero.easyworld.api.SaveProfileService;
import com.zenvero.easyworld.api.SupportService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.RuntimeEnvironment;

/**
 * What the list and search tests share: data made through the app's own services (demands, profiles,
 * certification, likes), and reading and working the screens.
 */
public final class Screens {

    private Screens() {
    }

    private static RequestBody part(String text) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), text);
    }

    /** Publishes a demand of the user, as the publish screen sends it. */
    public static void publish(User user, String description, String rewards) {
        Map<String, RequestBody> map = new HashMap<>();
        String[][] fields = {{"userId", user.getId()}, {"problemDescription", description}, {"rewards", rewards},
                {"questionLabel1", "标签"}, {"questionLabel2", ""}, {"questionLabel3", ""}, {"questionLabel4", ""},
                {"endTime", "2030-01-01 12:00"}};
        for (String[] f : fields) {
            map.put(f[0], part(f[1]));
        }
        Result result = RetrofitUtils.create(DemandService.class).publishDemand(map).blockingFirst();
        if (!result.isSuccess()) {
            throw new AssertionError(result.message);
        }
    }

    /** Saves the gender ("0" male, "1" female) and the profile text (null keeps it). */
    public static void profile(User user, String sex, String intro) {
        RetrofitUtils.create(SaveProfileService.class).save(user.getId(), null, null, sex, null, null, intro, null, null).blockingFirst();
    }

    /** Sends the ID photos; the operator's console approves them. */
    public static void certify(User user) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("userId", part(user.getId()));
        parts.put("files\";filename=\"id.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        RetrofitUtils.create(RealNameService.class).InfoImageByFid(parts).blockingFirst();
    }

    public static void like(User fan, User master) {
        RetrofitUtils.create(SupportService.class).support(fan.getId(), master.getId()).blockingFirst();
    }

    /** The screen the app started last, checked to be of the class. */
    public static Intent started(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return intent;
    }

    /**
     * The row at the adapter position, scrolled into view. The list is laid out here, at its size,
     * right after the scroll: an idle need not bring a frame that applies it (and a reload in that
     * idle may scroll back to the top, where a tall header hides the rows).
     */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types the text into the search field of the screen and presses Enter. */
    public static void search(Activity screen, String text) {
        EditText field = screen.findViewById(R.id.search_text);
        field.requestFocus();
        // Robolectric keeps the activity's current focus apart from the views' focus
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Runs the steps while the stand-in server is down for maintenance (every call answers HTTP 503). */
    public static void whileDown(Runnable steps) {
        TestServer.server().setDown(true);
        try {
            steps.run();
        } finally {
            TestServer.server().setDown(false);
        }
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the popup of the opener, taps the options and, if still open, closes it (which reports a filter). */
    public static void choose(View opener, int... options) {
        click(opener);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int option : options) {
            click(popup.getContentView().findViewById(option));
        }
        if (popup.isShowing()) {
            popup.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text of the TextView with the id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The pager of a banner under the view. */
    public static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
