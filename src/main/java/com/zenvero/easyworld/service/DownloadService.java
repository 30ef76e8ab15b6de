/*
 * Runs on IntentService's worker thread for each start intent: reads the download path and file
 * name from the extras, builds an absolute URL and streams the response into the app's external
 * downloads folder. It then launches the package installer for the saved file. A missing path
 * stops quietly, and a failed download is logged and its partial file removed, so install runs
 * only after a complete write.
 */
package com.zenvero.easyworld.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.http.RetrofitUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's apk (DOWNLOAD_URI, a path on the app's server) into the app's
 * download folder under DOWNLOAD_NAME, then asks the system to install it.
 */
public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String uri = intent.getStringExtra(Constants.DOWNLOAD_URI);
        String name = intent.getStringExtra(Constants.DOWNLOAD_NAME);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            // With no name given, the last path segment is used: "files/app-release.apk" gives
            // "app-release.apk".
            name = Uri.parse(uri).getLastPathSegment();
        }
        // Anything starting with "http" is used as it is. Otherwise trailing slashes of BASE_URL
        // and leading slashes of the path are stripped and one slash is put between them, so
        // "base/" plus "/apk/a.apk" becomes "base/apk/a.apk".
        String url = uri.startsWith("http") ? uri
                : RetrofitUtils.BASE_URL.replaceAll("/+$", "") + "/" + uri.replaceAll("^/+", "");
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        try {
            download(url, file);
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + url, e);
            // Removes a partly written file so that no truncated apk is left behind.
            file.delete();
            return;
        }
        install(file);
    }

    private void download(String url, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status becomes an IOException, so an error body is never written into the
            // apk file.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the FileProvider declared for the app. The read-permission flag
        // lets the installer open the content URI, and NEW_TASK is needed to start an activity
        // from a service.
        Uri uri = FileProvider.getUriForFile(this, "com.zenvero.easyworld.fileprovider", apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
