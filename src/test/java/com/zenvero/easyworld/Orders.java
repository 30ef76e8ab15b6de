/*
 * Shared helpers for the demand and order tests. Data is made by calling the app's Retrofit
 * services synchronously with blockingFirst and unwrapping each Result through ok(), so a server
 * refusal fails the test at that call. Screens are driven under Robolectric: the main looper is
 * idled after each click, the next started activity is built from its intent, and lists are laid
 * out repeatedly until enough rows exist. Every helper is static and relies on the application
 * that Robolectric provides.
 */
package com.zenvero.easyworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.chaychan.library.BottomBarLayout;

import com.google.gson.Gson;
import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.api.*;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.*;

import java.util.*;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.*;

/** What the demand and order tests share: data made through the app's services, and going through the screens. */
public final class Orders {

    /**
     * Throws an AssertionError carrying the server's message when the call failed; otherwise
     * returns the data.
     */
    public static <T> T ok(Result<T> r) {
        if (!r.isSuccess()) {
            throw new AssertionError(r.message);
        }
        return r.data;
    }

    private static RequestBody part(String text) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), text);
    }

    /** A PNG picture of one pixel. */
    public static byte[] png() {
        return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    }

    /** Publishes a demand with a picture as PublishDemandActivity does; answers its id. */
    public static int publish(User by, String description, String rewards, String... labels) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userId", part(by.getId()));
        map.put("problemDescription", part(description));
        map.put("rewards", part(rewards));
        // Labels are numbered from 1, so two labels are sent as questionLabel1 and questionLabel2.
        for (int i = 0; i < labels.length; i++) {
            map.put("questionLabel" + (i + 1), part(labels[i]));
        }
        // The quotes in the key close the field name and append a filename. Once the key is
        // written into the part's header, the picture is sent as a file field named files.
        map.put("files\";filename= \"p.png", RequestBody.create(MediaType.parse("image/png"), png()));
        DemandService demands = RetrofitUtils.create(DemandService.class);
        ok(demands.publishDemand(map).blockingFirst());
        // The id comes from page 1, size 1, of the creator's own list, so this relies on the
        // newest demand coming first.
        return demands.getDemandList(by.getId(), 1, 1).blockingFirst().data.get(0).getId();
    }

    /** Comments on a demand, or applies to take it. */
    public static void send(boolean comment, User by, int demandId, String text) {
        Map<String, Object> map = new HashMap<>();
        // A comment uses orderId with evaluateDemand, while an application uses orderInfoId with
        // takeFly.
        map.put(comment ? "orderId" : "orderInfoId", demandId);
        map.put("userId", by.getId());
        map.put("commentContent", text);
        DemandService demands = RetrofitUtils.create(DemandService.class);
        ok((comment ? demands.evaluateDemand(map) : demands.takeFly(map)).blockingFirst());
    }

    /** The taker applies and the creator accepts: the order is under way. */
    public static void take(User creator, int demandId, User taker) {
        // The taker applies with empty text, then the first entry on page 1 of the applicant list
        // (up to 9) is chosen. For a demand with one applicant, that entry is the taker's.
        send(false, taker, demandId, "");
        String id = RetrofitUtils.create(GetBirdsListService.class).getBirdList("" + demandId, 1, 9).blockingFirst().data.get(0).getId();
        ok(RetrofitUtils.create(DealStatusService.class).deal(taker.getId(), id, creator.getId(), "" + demandId, "1").blockingFirst());
    }

    /** A request to a master, as ForFlightDetailActivity sends it. */
    public static void hire(User by, User master, String type, int bounty) {
        ok(RetrofitUtils.create(SaveInfoReleaseService.class).save(master.getId(), type, bounty, "2030-01-01 10:00",
                "2030-01-02 10:00", "备注", by.getId(), type + "简介").blockingFirst());
    }

    /** A new user certified with an ID photo and given skills (name, intro, ...). */
    public static User master(String nick, String... skills) {
        User u = TestServer.newUser(nick, "abc123");
        Map<String, RequestBody> id = new HashMap<>();
        id.put("userId", part(u.getId()));
        id.put("files\";filename=\"id.png", RequestBody.create(MediaType.parse("image/png"), png()));
        ok(RetrofitUtils.create(RealNameService.class).InfoImageByFid(id).blockingFirst());
        List<UserLabel> labels = new ArrayList<>();
        // Skills are read as name, intro pairs. An odd count makes skills[i + 1] run past the end
        // and throw.
        for (int i = 0; i < skills.length; i += 2) {
            UserLabel l = new UserLabel();
            l.setUserId(u.getId());
            l.setLableName(skills[i]);
            l.setLableIntrod(skills[i + 1]);
            labels.add(l);
        }
        ok(RetrofitUtils.create(SaveLabelService.class).savelabel(RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(labels))).blockingFirst());
        // Logs in again with the same password used at creation and returns the user as the server
        // now holds it.
        return ok(RetrofitUtils.create(LoginService.class).login(u.getUserName(), "abc123", "1", "").blockingFirst());
    }

    public static void idle() {
        // Runs every task queued on the main looper, such as work posted by a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Object root, int id) {
        view(root).findViewById(id).performClick();
        idle();
    }

    private static View view(Object root) {
        // The root must be an Activity or a View; anything else throws ClassCastException.
        return root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
    }

    /** The screen the app started last, started as the system would. */
    public static <T extends Activity> T next(Class<T> screen) {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when nothing was started or a different screen was. Reading the intent consumes
        // it, so the next call sees the following start.
        if (intent == null || intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows a list shows, once there are at least min. */
    public static List<View> rows(View list, int min) {
        // A pull-to-refresh wrapper is unwrapped to its inner RecyclerView.
        RecyclerView rv = list instanceof PtrDefRecyclerView ? ((PtrDefRecyclerView) list).getRecyclerView() : (RecyclerView) list;
        List<View> rows = new ArrayList<>();
        // Each pass lays the list out again and rebuilds the row list from its children, because a
        // RecyclerView only creates children for items that fit. The 8000-pixel height lets many
        // rows fit.
        TestServer.idleUntil(() -> {
            layOut(rv, 1080, 8000);
            rows.clear();
            for (int i = 0; i < rv.getChildCount(); i++) {
                rows.add(rv.getChildAt(i));
            }
            return rows.size() >= min;
        });
        return rows;
    }

    /** The rows of the list page shown in a screen's tabs (FlyMe, TakeMe). */
    public static List<View> page(FragmentActivity screen, int min) {
        idle();
        for (Fragment container : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment page : container.getChildFragmentManager().getFragments()) {
                // The first child page with a visible hint and a view is taken to be the tab on
                // screen.
                if (page.getUserVisibleHint() && page.getView() != null) {
                    return rows(page.getView().findViewById(R.id.erv_content), min);
                }
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The texts of the views under root (a row or a screen), joined by spaces. */
    public static String text(Object root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // Each id must name a TextView. For example, two views showing "a" and "b" give "a b".
            s.append(s.length() == 0 ? "" : " ").append(((TextView) view(root).findViewById(id)).getText());
        }
        return s.toString();
    }

    public static void type(Object root, int id, String text) {
        ((TextView) view(root).findViewById(id)).setText(text);
    }

    public static void layOut(View v, int width, int height) {
        // Exact measure specs force this size regardless of the view's layout params.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    /** Opens the mine tab's grid entry. */
    public static void mineTab(int entry) {
        // Builds a fresh MainActivity on each call; bottom item 4 is the fifth tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(4).performClick();
        idle();
        ((GridView) main.findViewById(R.id.gv)).performItemClick(null, entry, entry);
    }

    public static <T> T find(View v, Class<T> type) {
        // A depth-first search returns the first match in pre-order. The loop is skipped when v
        // itself matches, and null is returned when nothing matches.
        for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(v) ? type.cast(v) : null;
    }
}
