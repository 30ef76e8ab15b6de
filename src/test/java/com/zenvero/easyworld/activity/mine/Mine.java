package com.zenvero.easyworld.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.*;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.chaychan.library.BottomBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.*;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.api.InsertPhotosService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;

import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** What the mine jobs' tests share: a logged-in user, the screens the app starts, taps, pictures to pick. */
@RunWith(RobolectricTestRunner.class)
public abstract class Mine {

    private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<>();

    /** A new user of the stand-in server, logged in, with storage granted. */
    public static User logIn(String nick) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return TestServer.logIn(TestServer.newUser(nick, "abc123"));
    }

    /** MainActivity on the bottom bar's tab (4: mine). */
    public static MainActivity tab(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(item).performClick();
        idle();
        return main;
    }

    /** The screen that the mine tab's grid entry opens (0 albums, 1 wallet, 2 collection, 6 certification). */
    public static <T extends Activity> T entry(int position, Class<T> screen) {
        ((GridView) tab(4).findViewById(R.id.gv)).performItemClick(null, position, position);
        return next(screen);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's time run on until the condition holds (ten seconds at most). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(10);
        }
    }

    public static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A click, after time enough for the screens' double-click guards. */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The row at the position of the list, laid out (after time enough for a click guard). */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on the row of the list, or on its view with the id. */
    public static void clickRow(View list, int position, int... id) {
        View row = row((RecyclerView) list, position);
        (id.length == 0 ? row : row.findViewById(id[0])).performClick();
        idle();
    }

    public static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** A finger held on the view past the long-press time, then lifted. */
    public static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A button (DialogInterface.BUTTON_*) of the dialog shown last. */
    public static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the app started last, started from the Intent it sent. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        SCREENS.put(c.get(), c);
        return c.get();
    }

    /** The screen (one that next() started) comes back to the front. */
    public static void resume(Activity a) {
        SCREENS.get(a).pause().resume();
        idle();
    }

    /** The first view of the type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        for (int i = 0; !type.isInstance(root) && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(root) ? type.cast(root) : null;
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Picture files as a picker hands them over, under the result extra the app reads. */
    public static Intent picked(String... names) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        return new Intent().putStringArrayListExtra("select_result", paths);
    }

    /** Puts photos into an album through the app's upload service, as the add-photo screen sends them. */
    public static void addPhotos(String userId, String albumId, int count) {
        Map<String, RequestBody> form = new HashMap<>();
        form.put("psId", RequestBody.create(MediaType.parse("multipart/form-data"), albumId));
        form.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userId));
        for (int i = 0; i < count; i++) {
            form.put("files\";filename= \"p" + i + ".png", RequestBody.create(MediaType.parse("image/png"), Orders.png()));
        }
        RetrofitUtils.create(InsertPhotosService.class).insertPhoto(form).blockingFirst();
    }

    /** On a photo grid showing its first page: a load of more that fails, the retry, then the failed page. */
    public static void failedMoreIsTriedAgain(Activity photos, int all) {
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        SmartRefreshLayout more = photos.findViewById(R.id.refreshLayout);
        View cover = photos.findViewById(R.id.empty_layout);
        until(() -> count(grid) == 10);
        Screens.whileDown(() -> {
            more.loadMore();
            until(() -> "加载失败，点击重试".equals(text(cover, R.id.vi_empty_text)));
        });
        click(cover);
        until(() -> cover.getVisibility() == View.GONE);
        more.loadMore();
        until(() -> count(grid) == all);
    }
}
