package com.zenvero.easyworld;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.api.DynamicService;
import com.zenvero.easyworld.api.PubService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Comment;
import com.zenvero.easyworld.model.User;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the dynamics tests share: posts and comments made through the app's services, and rows. */
public final class Posts {

    private Posts() {
    }

    public static DynamicService api() {
        return RetrofitUtils.create(DynamicService.class);
    }

    /** Publishes a dynamic of u with pictures as PubDynamicActivity sends it; returns its id. */
    public static String post(User u, String content, int pictures) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), u.getId()));
        map.put("content", RequestBody.create(MediaType.parse("multipart/form-data"), content));
        for (int i = 0; i < pictures; i++) {
            map.put("files\";filename= \"p" + i + ".jpg", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, (byte) i}));
        }
        RetrofitUtils.create(PubService.class).pub(map).blockingFirst();
        return "" + api().getDynamic(u.getId(), "person", u.getId(), 10, 1).blockingFirst().data.get(0).getDyId();
    }

    /** A comment (flag "comment") or a reply under first to target. */
    public static Comment say(User u, String dyId, String text, String flag, int first, int target) {
        Map<String, Object> m = new HashMap<>();
        m.put("userId", u.getId());
        m.put("dynamicId1", dyId);
        m.put("comment", text);
        m.put("flag", flag);
        m.put("firstCommentId", first);
        m.put("commentId1", target);
        return api().commentOrReply(m).blockingFirst().data;
    }

    /** Taps the publish button of MainActivity, then a choice of its dialog; the Intent sent. */
    public static Intent publishDialog(MainActivity main, int choice) {
        main.findViewById(R.id.ll_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row at pos, all rows laid out. */
    public static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
