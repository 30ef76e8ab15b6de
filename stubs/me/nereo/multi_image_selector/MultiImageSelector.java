/*
 * Stand-in for MultiImageSelector (not served by a registry): instead of the library's own
 * selector screen it starts the system picker (ACTION_GET_CONTENT, image/*) for result, carrying
 * the selection settings as extras. The caller reads the chosen paths from the result Intent under
 * EXTRA_RESULT ("select_result"), which whoever answers the request fills in.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.util.ArrayList;

public class MultiImageSelector {

    /** Result extra: ArrayList<String> of the chosen image paths. */
    public static final String EXTRA_RESULT = "select_result";
    /** Request extra: the most images that may be chosen (int). */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** Request extra: MODE_SINGLE or MODE_MULTI (int). */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** Request extra: whether a camera entry is offered (boolean). */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** Request extra: the paths chosen before, shown as already selected (ArrayList<String>). */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private boolean showCamera = true;
    private int maxCount = 9;
    private int mode = MODE_MULTI;
    private ArrayList<String> originList;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        this.showCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.maxCount = count;
        return this;
    }

    public MultiImageSelector single() {
        this.mode = MODE_SINGLE;
        return this;
    }

    public MultiImageSelector multi() {
        this.mode = MODE_MULTI;
        return this;
    }

    public MultiImageSelector origin(ArrayList<String> images) {
        this.originList = images;
        return this;
    }

    /** Starts the picker; the answer arrives in activity.onActivityResult with the given request code. */
    public void start(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(pickIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No image picker is available", Toast.LENGTH_SHORT).show();
        }
    }

    public void start(Fragment fragment, int requestCode) {
        try {
            fragment.startActivityForResult(pickIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getContext(), "No image picker is available", Toast.LENGTH_SHORT).show();
        }
    }

    private Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mode == MODE_MULTI) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        intent.putExtra(EXTRA_SELECT_COUNT, mode == MODE_MULTI ? maxCount : 1);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        if (originList != null) {
            intent.putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<>(originList));
        }
        return intent;
    }
}
