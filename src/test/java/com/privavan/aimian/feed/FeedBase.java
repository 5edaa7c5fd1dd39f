/*
 * Shared helpers for the feed and post tests. They find the shell's tabs and the feed tab's titled
 * pages, and they read and tap rows and dialog buttons. They also send form POSTs and GETs to the
 * test backend with OkHttp and return the body as JSON or text. Here click always settles, so
 * every tap waits for its backend reply before the test reads the screen.
 */
package com.privavan.aimian.feed;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privavan.aimian.AppTest;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.DTBean;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.fragment.dt.DT_one_Fragment;
import com.privavan.aimian.user.fragment.index_second_Fragment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the feed and post tests share: the shell, its feed pages, rows, dialogs and direct calls to the stand-in. */
abstract class FeedBase extends AppTest {

    static MainActivity openMain() {
        // Opens the shell through openShell, then returns only its activity and drops the
        // controller.
        return openShell().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // isInstance has already checked the type, so the unchecked cast matches.
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The feed tab's page with that title. */
    static DT_one_Fragment page(MainActivity a, String title) {
        for (Fragment f : tab(a, index_second_Fragment.class).getChildFragmentManager().getFragments()) {
            // Pages are child fragments of the feed tab, matched by their title argument; a page
            // without arguments would throw NullPointerException here.
            if (f instanceof DT_one_Fragment && title.equals(f.getArguments().getString("title"))) return (DT_one_Fragment) f;
        }
        throw new AssertionError("no page " + title);
    }

    static List<String> marks(DT_one_Fragment f) {
        List<String> out = new ArrayList<>();
        for (DTBean b : f.beanlist) out.add(b.getMark1());
        return out;
    }

    /** The row view at that position, scrolled into view. */
    static View row(RecyclerView rv, int pos) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // A row off screen has no holder, so the list scrolls once and settles. If the row is
        // still not laid out, itemView throws NullPointerException.
        if (h == null) {
            rv.scrollToPosition(pos);
            settle();
            h = rv.findViewHolderForAdapterPosition(pos);
        }
        return h.itemView;
    }

    static View row(DT_one_Fragment f, int pos) {
        return row((RecyclerView) f.getView().findViewById(R.id.recyclerView), pos);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View v) {
        v.performClick();
        settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text in the latest dialog. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : dump(d.getWindow().getDecorView(), "");
    }

    /** Clicks the button with that text in the latest dialog. */
    static void press(String label) {
        // Only Button views with exactly this text match, so a label that appears only as plain
        // text is not pressed.
        Button b = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        // The failure message includes the dialog's text, to show which buttons were there.
        if (b == null) throw new AssertionError("no button " + label + " in\n" + dialogText());
        click(b);
    }

    private static Button button(View v, String label) {
        // The search is depth-first and returns the first match in child order.
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), label);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** A form POST to the stand-in, as the app's other screens send it. */
    JSONObject call(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // The reply body is parsed as one JSON object with fastjson.
        return JSON.parseObject(fetch(new Request.Builder().url(server.url() + path).post(form.build()).build()));
    }

    static String get(String url) {
        return fetch(new Request.Builder().url(url).build());
    }

    private static String fetch(Request r) {
        // try-with-resources closes the response after its body is read, and an IOException
        // becomes an AssertionError so callers need no throws clause.
        try (okhttp3.Response res = new OkHttpClient().newCall(r).execute()) {
            return res.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
