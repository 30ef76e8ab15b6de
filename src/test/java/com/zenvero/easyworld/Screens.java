package com.zenvero.easyworld;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** What the list and search tests share: demands published through the app's service, and the texts a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Publishes a demand of the user through the app's own service, as the publish screen sends it. */
    public static void publish(User user, String description, String rewards) {
        Map<String, RequestBody> map = new HashMap<>();
        String[][] fields = {{"userId", user.getId()}, {"problemDescription", description}, {"rewards", rewards},
                {"questionLabel1", "标签"}, {"questionLabel2", ""}, {"questionLabel3", ""}, {"questionLabel4", ""},
                {"endTime", "2030-01-01 12:00"}};
        for (String[] f : fields) {
            map.put(f[0], RequestBody.create(MediaType.parse("multipart/form-data"), f[1]));
        }
        Result result = RetrofitUtils.create(DemandService.class).publishDemand(map).blockingFirst();
        if (!result.isSuccess()) {
            throw new AssertionError(result.message);
        }
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
