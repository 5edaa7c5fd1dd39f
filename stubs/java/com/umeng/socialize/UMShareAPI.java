// Stand-in for the Umeng share library: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Sign-in without QQ or WeChat: the identity comes from a settings file, named by the system
 * property signin.file (default stubs/signin.properties). Its keys are the platform in lower
 * case, a dot, and the key the app reads, e.g. qq.openid, qq.name, qq.iconurl.
 */
public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** Calls onStart, then onComplete with the platform's entries, or onError, on the main thread. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart(platform));
        String prefix = platform.name().toLowerCase(Locale.ROOT) + ".";
        Properties settings = new Properties();
        String path = System.getProperty("signin.file", "stubs/signin.properties");
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            settings.load(reader);
        } catch (IOException e) {
            main.post(() -> listener.onError(platform, ACTION_GET_PROFILE, e));
            return;
        }
        final Map<String, String> data = new HashMap<>();
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                data.put(key.substring(prefix.length()), settings.getProperty(key));
            }
        }
        if (data.isEmpty()) {
            main.post(() -> listener.onError(platform, ACTION_GET_PROFILE,
                    new IOException("no " + prefix + "* entries in " + path)));
            return;
        }
        main.post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }

    /** The real service reads the platform app's answer here; this one has none to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
