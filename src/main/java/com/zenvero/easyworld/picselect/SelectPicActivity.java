package com.zenvero.easyworld.picselect;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device through the system picker (ACTION_GET_CONTENT for image/*, or
 * ACTION_PICK on the media store when nothing handles that) and appends their file paths to
 * Bimp.drr, up to Bimp.MAX_NUM in all. It then finishes with RESULT_OK; a cancelled pick finishes
 * with RESULT_CANCELED. The caller's GridAdapter.update() loads the new paths.
 * <p>
 * A picture the media store gives a readable file path for is used in place; any other is copied
 * into the app's cache (cache/picked/) first, so every path ends in a file name with a suffix.
 */
public class SelectPicActivity extends BaseActivity {

    private static final int REQUEST_PICK = 1;
    private static final String KEY_WORKING = "working";

    /** The instance on screen, to finish once the paths are read, even after a rotation. */
    private static SelectPicActivity sCurrent;

    private View loadingView;
    private boolean working;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_select_pic);
        loadingView = findViewById(R.id.vi_select_pic_loading);
        sCurrent = this;
        if (savedInstanceState != null) {
            // Recreated: either the picker's result is still to come, or the paths are being read.
            working = savedInstanceState.getBoolean(KEY_WORKING);
            loadingView.setVisibility(working ? View.VISIBLE : View.GONE);
            return;
        }
        if (Bimp.remaining() == 0) {
            ToastUtil.showToast(this, getString(R.string.vi_pic_max, Bimp.MAX_NUM));
            finish();
            return;
        }
        if (!startPicker()) {
            ToastUtil.showToast(this, getString(R.string.vi_pic_no_picker));
            finish();
        }
    }

    private boolean startPicker() {
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.setType("image/*");
        getContent.addCategory(Intent.CATEGORY_OPENABLE);
        getContent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, Bimp.remaining() > 1);
        if (getContent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(getContent, REQUEST_PICK);
            return true;
        }
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (pick.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pick, REQUEST_PICK);
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_WORKING, working);
    }

    @Override
    protected void onDestroy() {
        if (sCurrent == this) {
            sCurrent = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the paths are read the result is on its way; leaving now would lose it.
        if (!working) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int room = Bimp.remaining();
        if (uris.size() > room) {
            ToastUtil.showToast(this, getString(R.string.vi_pic_max, Bimp.MAX_NUM));
            uris = new ArrayList<>(uris.subList(0, room));
        }
        working = true;
        loadingView.setVisibility(View.VISIBLE);
        final List<Uri> chosen = uris;
        final Context appContext = getApplicationContext();
        new Thread(() -> {
            final List<String> paths = new ArrayList<>();
            for (int i = 0; i < chosen.size(); i++) {
                paths.add(toFilePath(appContext, chosen.get(i), i));
            }
            // Not runOnUiThread: this instance may be gone by now (see onPathsRead).
            new Handler(Looper.getMainLooper()).post(() -> onPathsRead(appContext, paths));
        }, "SelectPic-read").start();
    }

    /** On the main thread: appends the paths read, then closes whichever instance is showing. */
    private static void onPathsRead(Context context, List<String> paths) {
        boolean failed = false;
        for (String path : paths) {
            if (path == null) {
                failed = true;
            } else if (Bimp.remaining() > 0 && !Bimp.drr.contains(path)) {
                Bimp.drr.add(path);
            }
        }
        if (failed) {
            ToastUtil.showToast(context, context.getString(R.string.vi_pic_read_failed));
        }
        SelectPicActivity current = sCurrent;
        if (current != null) {
            current.working = false;
            current.setResult(RESULT_OK);
            current.finish();
        }
    }

    /**
     * A readable file path for the picture, or null if it cannot be read.
     */
    private static String toFilePath(Context context, Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String path = uri.getPath();
            return isUsable(path) ? path : copy(context, uri, index);
        }
        String path = queryDataColumn(context, uri);
        return isUsable(path) ? path : copy(context, uri, index);
    }

    /** The file exists, can be opened, and its name has a suffix (the upload relies on it). */
    private static boolean isUsable(String path) {
        if (TextUtils.isEmpty(path) || FileUtils.copyName(path) == null) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        try {
            new FileInputStream(file).close();
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    private static String queryDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return column >= 0 ? cursor.getString(column) : null;
            }
        } catch (RuntimeException e) {
            // Providers without a _data column may throw instead of returning nothing.
        }
        return null;
    }

    /** Copies the content to cache/picked/pick_TIME_INDEX.EXT and returns that path. */
    private static String copy(Context context, Uri uri, int index) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (TextUtils.isEmpty(extension)) {
            extension = "jpg";
        }
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index + "." + extension);
        boolean copied = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    copied = true;
                }
            }
        } catch (IOException | SecurityException e) {
            copied = false;
        }
        if (!copied) {
            target.delete();
            return null;
        }
        return target.getPath();
    }
}
