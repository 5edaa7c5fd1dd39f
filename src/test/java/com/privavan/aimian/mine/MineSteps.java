package com.privavan.aimian.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privavan.aimian.AppTest;
import com.luck.picture.lib.PictureSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the profile and people tests: opening screens, clicking, dialogs, the picker, the stand-in's state. */
abstract class MineSteps extends AppTest {
    static final String VIP_PHONE = "13800000001", PLAIN_PHONE = "13700000003", PWD = "123456";

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Clicks and lets the answers in (also re-arms ButterKnife's debounce). */
    static void click(View v) {
        v.performClick();
        settle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The next started activity of that class (others started meanwhile are skipped). */
    static Intent started(Class<?> c) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        fail("not started: " + c.getSimpleName());
        return null;
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c, int index) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f) && n++ == index) return c.cast(f);
        }
        fail("no " + c.getSimpleName());
        return null;
    }

    /** The text of the dialog on top (PromptDialog messages and sheets), "" if none. */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : dump(d.getWindow().getDecorView(), "");
    }

    /** Taps the sheet button with that text in the dialog on top. */
    static void sheet(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        click(find(d.getWindow().getDecorView(), Button.class, label));
    }

    static <T extends TextView> T find(View v, Class<T> c, String label) {
        if (c.isInstance(v) && ((TextView) v).getText().toString().equals(label)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c, label);
            if (t != null) return t;
        }
        return null;
    }

    /** Puts a small PNG (served by the stand-in) where the picker looks for pictures. */
    void picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (InputStream in = new URL(server.url() + "img/" + name).openStream(); OutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(read(in));
        }
    }

    /** Drives the picker the host started: ticks the picture, confirms, and hands its result back to the host. */
    static void pick(Activity host, String name) {
        Intent request = started(PictureSelectorActivity.class);
        PictureSelectorActivity picker = open(PictureSelectorActivity.class, request);
        click(find(picker.getWindow().getDecorView(), CheckBox.class, name));
        if (!picker.isFinishing()) click(find(picker.getWindow().getDecorView(), Button.class, "确定"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
    }

    /** Asks the stand-in directly, as the app does: a form POST to Index/AM_<name>. */
    JSONObject api(String name, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "Index/" + name).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.substring(1).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JSONObject.parseObject(new String(read(in), StandardCharsets.UTF_8));
        }
    }

    /** The account as the stand-in holds it now. */
    JSONObject account(String mark) throws Exception {
        return api("AM_UserInfo", "Mark", mark).getJSONObject("Data");
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(read(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) >= 0; ) b.write(ch);
        return b.toByteArray();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The first view of that class under v, or null. */
    static <T extends View> T first(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = first(((ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }
}
