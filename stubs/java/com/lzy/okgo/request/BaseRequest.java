// Stand-in for the OkGo library: only the members this app calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Sends the request with OkHttp on its own threads and calls back on the main thread. */
public abstract class BaseRequest<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** Calls sent and not yet answered on the main thread. */
    private static final Set<Call> LIVE = new HashSet<>();

    protected final String url;
    protected Object tag;

    BaseRequest(String url) {
        this.url = url;
    }

    /** The OkHttp request to send; may throw IllegalArgumentException for a bad url. */
    abstract okhttp3.Request build();

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            postError(main, callback, e, null);
            return;
        }
        Call sent = CLIENT.newCall(request);
        synchronized (LIVE) {
            LIVE.add(sent);
        }
        sent.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(main, callback, e, call);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(main, callback, new IOException("HTTP " + response.code() + " for " + url), call);
                        return;
                    }
                    final T body = callback.convertResponse(response);
                    main.post(() -> {
                        if (answered(call)) callback.onSuccess(new Response<>(body, null));
                    });
                } catch (Throwable t) {
                    postError(main, callback, t, call);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void postError(Handler main, final Callback<T> callback, final Throwable t, final Call call) {
        main.post(() -> {
            if (answered(call)) callback.onError(new Response<T>(null, t));
        });
    }

    /** Whether the call (null when none was sent) is still wanted; it is no longer live either way. */
    private static boolean answered(Call call) {
        if (call == null) return true;
        synchronized (LIVE) {
            LIVE.remove(call);
        }
        return !call.isCanceled();
    }

    /** Cancels the live calls sent with this tag. */
    public static void cancelTag(Object tag) {
        synchronized (LIVE) {
            for (Call call : LIVE) {
                if (tag != null && tag.equals(call.request().tag())) call.cancel();
            }
        }
    }
}
