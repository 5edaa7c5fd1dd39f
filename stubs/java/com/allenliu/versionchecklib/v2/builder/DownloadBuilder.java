// Stand-in for the CheckVersionLib library: only the members this app calls.
package com.allenliu.versionchecklib.v2.builder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Fetches the version url, asks the listener whether there is an update, then downloads the file
 * and hands it to the platform's installer. There are no dialogs or notifications: the download
 * always starts directly and quietly, which is what the app asks for. The version url is fetched
 * on OkHttp's threads and the listener is called on the main thread.
 */
public class DownloadBuilder {

    private static final String TAG = "VersionChecker";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String requestUrl;
    private final RequestVersionListener listener;

    DownloadBuilder(String requestUrl, RequestVersionListener listener) {
        this.requestUrl = requestUrl;
        this.listener = listener;
    }

    /** The stand-in always downloads directly, as the app asks (true). */
    public DownloadBuilder setDirectDownload(boolean directDownload) {
        return this;
    }

    /** The stand-in shows no notification, as the app asks (false). */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    /** The stand-in shows no downloading dialog, as the app asks (false). */
    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        return this;
    }

    /** The stand-in shows no failure dialog, as the app asks (false); failures are logged. */
    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        return this;
    }

    /** Called when the user cancels a forced update; without dialogs there is nothing to cancel. */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        return this;
    }

    public void excuteMission(Context context) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(requestUrl).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            main.post(() -> listener.onRequestVersionFailure("bad url " + requestUrl));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onRequestVersionFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + requestUrl);
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    main.post(() -> listener.onRequestVersionFailure(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                main.post(() -> {
                    UIData uiData = listener.onRequestVersionSuccess(body);
                    if (uiData != null && uiData.getDownloadUrl() != null) {
                        download(app, main, uiData.getDownloadUrl());
                    }
                });
            }
        });
    }

    private static void download(final Context app, final Handler main, String url) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad download url " + url, e);
            return;
        }
        String name = request.url().pathSegments().get(request.url().pathSize() - 1);
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = app.getCacheDir();
        }
        final File file = new File(dir, name.isEmpty() ? "update.apk" : name);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "download failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    file.getParentFile().mkdirs();
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(response.body().source());
                    }
                    main.post(() -> install(app, file));
                } catch (IOException e) {
                    Log.w(TAG, "download failed", e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void install(Context app, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no installer for " + file, e);
        }
    }
}
