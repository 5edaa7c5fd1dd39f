/*
 * Drives the app's three compose screens end to end under Robolectric. Each test signs in, writes
 * PNG files into the device's Pictures folder, and opens a compose screen, either from the main
 * screen's publish tab or directly with a user intent. It then works the screen's views through
 * helpers that click, drain the main looper, and find dialogs, sheets and picker screens by their
 * exact visible text. Results of the picture picker and the fans list are fed back with
 * receiveResult, so the compose screen receives them as ordinary activity results. Each release is
 * then checked by posting to the server's Index/ API and, in two tests, by starting MainActivity
 * again and reading the feed rows.
 */
package com.privavan.aimian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.privavan.aimian.bean.UserInfoBean;
import com.lzy.ninegrid.NineGridView;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.fb.FB_CWZActivity;
import com.privavan.aimian.user.activity.fb.FB_DTActivity;
import com.privavan.aimian.user.activity.fb.FB_MoneyActivity;
import com.privavan.aimian.user.activity.mine.Mine_FansActivity;
import com.privavan.aimian.user.fragment.index_second_Fragment;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.suke.widget.SwitchButton;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The publish tab's three compose screens: pictures, tags, mentioned fans, boards and prices. */
public class PublishTest extends AppTest {

    /**
     * The full fan-art path: one small and one large picture, two tags and one mentioned fan. It
     * then checks the stored post fields, the served image bytes and the rendered feed row.
     */
    @Test
    public void fanArtPostWithPicturesTagsAndFanIsReleasedAndShowsInTheFeed() throws Exception {
        signIn("13800000001", "123456");
        writePictures("a.png");
        writeNoise("big.png"); // over the 100 KB below which the picker leaves a picture as it is
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // open() also asserts that the started intent carries a userinfo extra, so the compose
        // screen has the signed-in user.
        FB_DTActivity dt = open(main, R.id.tv_fb_dt, FB_DTActivity.class);

        pick(dt, "a.png", "big.png");
        // The add cell stays last in the adapter, which is why pick() taps the item at
        // getItemCount() - 1.
        assertEquals(3, grid(dt).getAdapter().getItemCount()); // two pictures and the add cell
        addTag(dt, "春游");
        addTag(dt, "汉服");
        // Tags are displayed wrapped in # on both sides, and the same wrapped form is what gets
        // stored.
        assertEquals("[#春游#, #汉服#]", texts(dt.findViewById(R.id.flowlayout_tag)).toString());
        mentionFan(dt, "画师阿青");
        assertEquals("[画师阿青]", texts(dt.findViewById(R.id.flowlayout_fans)).toString());

        ((EditText) dt.findViewById(R.id.et_content)).setText("西湖边春游返图");
        click(dt, R.id.tv_submit);
        // Both conditions are awaited so the release request has completed before posts() reads
        // the list back.
        assertTrue(await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()) && dt.isFinishing()));

        // Index 0 is taken as the post just made, so the list is expected to put the newest post
        // first.
        JSONObject post = posts("0").getJSONObject(0);
        assertEquals("西湖边春游返图", post.getString("TitleContent"));
        // Title joins the displayed tags with ';' in the order they were added.
        assertEquals("#春游#;#汉服#", post.getString("Title"));
        // TipMark holds the mark of the mentioned fan; picking 画师阿青 yields U3.
        assertEquals("U3", post.getString("TipMark"));
        String[] urls = post.getString("Img").split(";");
        assertEquals(2, urls.length);
        // Every picture is uploaded first, so each stored url points back at the server's own base
        // url.
        for (String url : urls) assertTrue(url, url.startsWith(server.url()));
        assertTrue(urls[0].endsWith(".png")); // the small one as it is
        assertTrue(urls[1].endsWith(".jpg")); // the compressed copy of the big one
        byte[] served = bytes(urls[1]);
        // The served copy must be smaller than the source PNG and must start with 0xFF 0xD8, the
        // JPEG start-of-image marker.
        assertTrue(served.length < new File(pictures(), "big.png").length() && (served[0] & 0xff) == 0xFF && (served[1] & 0xff) == 0xD8);

        // the feed's 反图 list, as a fresh start shows it
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new activity loads its feed after the release, so the post can appear in it.
        again.findViewById(R.id.ll_two).performClick();
        assertTrue(await(() -> texts(again).contains("西湖边春游返图")));
        View row = rowWith(again, "西湖边春游返图");
        // The nine-grid gets one child per url in Img, so two here.
        assertEquals(2, ((NineGridView) row.findViewById(R.id.nineGrid)).getChildCount());
        assertEquals("[#春游#, #汉服#]", texts(row.findViewById(R.id.flowlayout_tag)).toString());
    }

    /**
     * Checks made before release: a guest is sent to log in, whitespace-only text is refused, and
     * tapping a picked picture opens a preview.
     */
    @Test
    public void fanArtChecksBeforeRelease() throws Exception {
        writePictures("a.png");
        // a guest is asked to log in, and nothing is sent
        FB_DTActivity guest = Robolectric.buildActivity(FB_DTActivity.class).setup().get();
        ((EditText) guest.findViewById(R.id.et_content)).setText("游客");
        click(guest, R.id.tv_submit);
        sheet("需要登录才能继续噢！", "登录");
        // Tapping 登录 on the sheet is what starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000001", "123456");
        int before = posts("0").size();
        // userIntent() supplies the same userinfo extra that open() would carry over from the main
        // screen.
        FB_DTActivity dt = Robolectric.buildActivity(FB_DTActivity.class, userIntent(FB_DTActivity.class)).setup().get();
        ((EditText) dt.findViewById(R.id.et_content)).setText("   ");
        click(dt, R.id.tv_submit);
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("请输入内容"));
        assertEquals(before, posts("0").size());

        // tapping a picked picture opens the picker's preview of it
        pick(dt, "a.png");
        // Position 0 is the picked picture, because the add cell follows it.
        grid(dt).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(dt).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    /** Tags and fans are removed by tapping them; the fans' marks and names stay in step. */
    @Test
    public void tagsAndFansAreKeptOnceAndRemovedInStep() throws Exception {
        signIn("13800000001", "123456");
        // Posting Mark U2 with Mark1 U1 makes U2 follow U1, so the fans list offers two names.
        api("AM_Follow", "Mark", "U2", "Mark1", "U1"); // a second fan of U1
        FB_DTActivity dt = Robolectric.buildActivity(FB_DTActivity.class, userIntent(FB_DTActivity.class)).setup().get();
        mentionFan(dt, "画师阿青");
        // Picking the same fan twice keeps a single entry, as the assertion below shows.
        mentionFan(dt, "画师阿青");
        mentionFan(dt, "织梦工坊");
        TagFlowLayout fans = dt.findViewById(R.id.flowlayout_fans);
        assertEquals("[画师阿青, 织梦工坊]", texts(fans).toString());
        fans.getChildAt(0).performClick();
        // The name and its mark are dropped together, so the post sent later carries U2, the mark
        // of the fan that remains.
        sheet("是否删除@的人", "确定");
        assertEquals("[织梦工坊]", texts(fans).toString());

        addTag(dt, "一");
        addTag(dt, "二");
        // An empty tag is ignored: only #一# and #二# are shown before the deletions.
        addTag(dt, "");
        TagFlowLayout tags = dt.findViewById(R.id.flowlayout_tag);
        tags.getChildAt(0).performClick();
        // 取消 leaves the tag in place; the second tap followed by 确定 removes #一#.
        sheet("是否删除", "取消");
        tags.getChildAt(0).performClick();
        sheet("是否删除", "确定");
        assertEquals("[#二#]", texts(tags).toString());

        ((EditText) dt.findViewById(R.id.et_content)).setText("没有图片");
        click(dt, R.id.tv_submit);
        assertTrue(await(dt::isFinishing));
        JSONObject post = posts("0").getJSONObject(0);
        assertEquals("U2", post.getString("TipMark"));
        assertEquals("#二#", post.getString("Title"));
        // With no pictures, Img is stored as an empty string rather than being left out.
        assertEquals("", post.getString("Img"));
    }

    /**
     * The priced screen: the collapsible section and its arrow, one board switch, and a price
     * dialog whose confirmation sends the post.
     */
    @Test
    public void pricedPostIsReleasedUnderItsBoardWithItsPrice() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FB_MoneyActivity money = open(main, R.id.tv_fb_money, FB_MoneyActivity.class);
        ExpandableRelativeLayout section = money.findViewById(R.id.expandableLayout);
        View arrow = money.findViewById(R.id.arrow);
        assertFalse(section.isShown());
        // The arrow state is read from the drawable resource its background was created from,
        // toggling up, then down, then up across the taps on rl_ex.
        assertEquals(R.drawable.icon_arrow_up, shadowOf(arrow.getBackground()).getCreatedFromResId());
        click(money, R.id.rl_ex);
        assertTrue(section.isShown());
        assertEquals(R.drawable.icon_arrow_down, shadowOf(arrow.getBackground()).getCreatedFromResId());
        click(money, R.id.rl_ex);
        assertFalse(section.isShown());
        assertEquals(R.drawable.icon_arrow_up, shadowOf(arrow.getBackground()).getCreatedFromResId());
        // A third tap leaves the section open for the rest of the test.
        click(money, R.id.rl_ex);

        ((EditText) money.findViewById(R.id.et_content)).setText("手工发簪定制");
        // Turning on switch_sz files the post under classification 2, which is where posts("2")
        // below finds it.
        money.findViewById(R.id.switch_sz).performClick();
        click(money, R.id.go_pay);
        // The price is asked for only after go_pay, and confirming the dialog sends the whole
        // post.
        input("价格输入", "66.5");
        assertTrue(await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()) && money.isFinishing()));
        JSONObject post = posts("2").getJSONObject(0);
        assertEquals("手工发簪定制", post.getString("TitleContent"));
        // Price comes back exactly as typed, with no reformatting.
        assertEquals("66.5", post.getString("Price"));

        // the feed's 手作 list shows it with its price
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.ll_two).performClick();
        // settle() lets the feed fragment attach before its ViewPager is looked up.
        settle();
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            // Page 3 of that fragment's pager is the list showing classification 2 posts.
            if (f instanceof index_second_Fragment) ((ViewPager) f.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        }
        assertTrue(await(() -> texts(again).contains("手工发簪定制")));
        // The row prefixes the stored price with ￥.
        assertEquals("￥66.5", ((TextView) rowWith(again, "手工发簪定制").findViewById(R.id.tv_shop_money)).getText().toString());
    }

    /**
     * The two board switches exclude each other. A board and a price must both be set before
     * anything is sent, and a refused release is retried.
     */
    @Test
    public void boardSwitchesExcludeEachOtherAndAreCheckedBeforeThePrice() throws Exception {
        writePictures("a.png");
        FB_MoneyActivity guest = Robolectric.buildActivity(FB_MoneyActivity.class).setup().get();
        click(guest, R.id.go_pay);
        // Cancelling the login sheet starts no activity at all.
        sheet("需要登录才能继续噢！", "取消");
        assertNull(shadowOf(guest).getNextStartedActivity());

        signIn("13800000001", "123456");
        FB_MoneyActivity money = Robolectric.buildActivity(FB_MoneyActivity.class, userIntent(FB_MoneyActivity.class)).setup().get();
        SwitchButton hs = money.findViewById(R.id.switch_hs), sz = money.findViewById(R.id.switch_sz);
        hs.performClick();
        // Two taps turn hs on and off again, so no board is chosen when go_pay is tapped.
        hs.performClick();
        click(money, R.id.go_pay);
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("请选择板块"));

        sz.performClick();
        // Turning hs on after sz turns sz off; hs files the post under classification 1.
        hs.performClick();
        assertTrue(hs.isChecked() && !sz.isChecked());
        int before = posts("1").size();
        click(money, R.id.go_pay);
        input("价格输入", ""); // no price: nothing is sent
        assertEquals(before, posts("1").size());

        // a release refused after the upload (no text): the second try sends the picture once
        pick(money, "a.png");
        click(money, R.id.go_pay);
        input("价格输入", "120");
        // The empty text is found only after the picture has been uploaded, so the prompt is
        // awaited rather than read at once.
        assertTrue(await(() -> dialogTexts(ShadowDialog.getLatestDialog()).contains("请输入内容")));
        ((EditText) money.findViewById(R.id.et_content)).setText("古风头像约稿");
        click(money, R.id.go_pay);
        input("价格输入", "120");
        assertTrue(await(money::isFinishing));
        JSONObject post = posts("1").getJSONObject(0);
        assertEquals("古风头像约稿", post.getString("TitleContent"));
        assertEquals("120", post.getString("Price"));
        // A single url, even though the release went through two attempts.
        assertEquals(1, post.getString("Img").split(";").length);
    }

    @Test
    public void wantedPostPicksUpToFifteenPicturesAndSendsNothing() throws Exception {
        signIn("13800000001", "123456");
        String[] names = new String[16];
        // Names run from pa.png through pp.png, since 'a' + 15 is 'p'.
        for (int i = 0; i < names.length; i++) names[i] = "p" + (char) ('a' + i) + ".png";
        writePictures(names);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FB_CWZActivity cwz = open(main, R.id.tv_fb_cwz, FB_CWZActivity.class);
        int before = posts("").size();

        pick(cwz, names); // the sixteenth is refused
        assertEquals("你最多可以选择15张图片", ShadowToast.getTextOfLatestToast());
        // Fifteen items are all pictures: once the limit is reached the add cell is no longer
        // shown.
        assertEquals(15, grid(cwz).getAdapter().getItemCount()); // full: no add cell

        addTag(cwz, "出物");
        TagFlowLayout tags = cwz.findViewById(R.id.flowlayout_tag);
        assertEquals("[#出物#]", texts(tags).toString());
        tags.getChildAt(0).performClick();
        sheet("是否删除", "确定");
        assertEquals(0, tags.getChildCount());

        click(cwz, R.id.tv_fans);
        // On this screen tv_fans starts Mine_FansActivity with startActivity, unlike the fan-art
        // screen's request for a result.
        assertEquals(Mine_FansActivity.class.getName(), shadowOf(cwz).getNextStartedActivity().getComponent().getClassName());
        ((EditText) cwz.findViewById(R.id.et_content)).setText("出一条裙子");
        click(cwz, R.id.tv_submit);
        // Submit neither finishes the screen nor adds anything to the list.
        assertFalse(cwz.isFinishing());
        assertEquals(before, posts("").size());
    }

    // ---- helpers ----

    /** Opens the publish tab and taps the entry, returning the compose screen it starts. */
    private static <T extends Activity> T open(MainActivity main, int entry, Class<T> type) {
        // ll_three selects the publish tab, and idle() lets its content inflate before fl_vp is
        // searched for the entry.
        main.findViewById(R.id.ll_three).performClick();
        idle();
        main.findViewById(R.id.fl_vp).findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getSerializableExtra("userinfo"));
        // The compose screen is built from the very intent the main screen sent, userinfo extra
        // included.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent userIntent(Class<?> type) {
        // Reads the signed-in user that Hawk holds under usermark as JSON, so signIn must run
        // first or get returns nothing to convert.
        UserInfoBean user = new Gson().fromJson(Hawk.get("usermark").toString(), UserInfoBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("userinfo", user);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Every click is followed by idle() so the work it queued on the main looper has run
        // before the next assertion.
        idle();
    }

    /** Runs what the main looper has queued (the click debounce among it). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    private static File pictures() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the folder is missing, and the assertion fails if it cannot be
        // created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        return dir;
    }

    /** Small PNG files in the device's Pictures folder, where the picker looks. */
    private static void writePictures(String... names) throws Exception {
        for (int i = 0; i < names.length; i++) {
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            // One red pixel at column i % 40 makes each file's content different; 16 names stay
            // well under the 40 columns.
            image.setRGB(i % 40, 0, 0xff0000);
            ImageIO.write(image, "png", new File(pictures(), names[i]));
        }
    }

    /** A PNG of noise, too big to leave uncompressed. */
    private static void writeNoise(String name) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // The fixed seed 1 gives the same noise on every run. At 300 × 300 RGB, about 270,000 raw
        // bytes, random pixels barely compress, so the PNG stays above 100 KB.
        Random random = new Random(1);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) image.setRGB(x, y, random.nextInt());
        ImageIO.write(image, "png", new File(pictures(), name));
        assertTrue(new File(pictures(), name).length() > 100 * 1024);
    }

    /** Taps the add cell, ticks the named pictures in the picker, confirms, and hands its result back. */
    private static void pick(Activity host, String... names) {
        RecyclerView grid = grid(host);
        // Taps the last adapter item, which is the add cell as long as the grid is not full.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup().get();
        List<View> all = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), all);
        for (String name : names) {
            for (View v : all) {
                // Pictures are ticked by the label text the picker shows, which is expected to be
                // the file name.
                if (v instanceof CheckBox && ((CheckBox) v).getText().toString().equals(name)) v.performClick();
            }
        }
        for (View v : all) {
            // CheckBox extends Button, so checkboxes are excluded; otherwise one labelled 确定 would
            // be toggled instead of confirming.
            if (v instanceof Button && !(v instanceof CheckBox) && ((Button) v).getText().toString().equals("确定")) v.performClick();
        }
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and intent to the host as the result of the request it
        // started.
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** 粉丝 → Mine_FansActivity as a picker → tap the named fan → its result back. */
    private static void mentionFan(Activity host, String name) {
        click(host, R.id.tv_fans);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The compose screen asks for fans with request code 10.
        assertEquals(10, started.requestCode);
        Mine_FansActivity fans = Robolectric.buildActivity(Mine_FansActivity.class, started.intent).setup().get();
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        // The fans list loads from the server, so the name is awaited before any rows are
        // searched.
        assertTrue(await(() -> texts(fans).contains(name)));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently laid out as children of the list are searched, which is enough
            // for the short lists used here.
            if (texts(list.getChildAt(i)).contains(name)) list.getChildAt(i).performClick();
        }
        assertTrue(fans.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(fans).getResultCode(), shadowOf(fans).getResultIntent());
        idle();
    }

    private static void addTag(Activity host, String text) {
        click(host, R.id.tv_xilie);
        // The tag dialog is recognised by its title, 内容编辑.
        input("内容编辑", text);
    }

    /** Types into the open input dialog and taps its positive button. */
    private static void input(String title, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The newest dialog must be showing and carry the title, so a stale dialog cannot be typed
        // into.
        assertTrue(d.isShowing() && dialogTexts(d).contains(title));
        List<View> all = new ArrayList<>();
        collect(d.getWindow().getDecorView(), all);
        for (View v : all) {
            // Every EditText in the dialog receives the same text.
            if (v instanceof EditText) ((EditText) v).setText(text);
        }
        for (View v : all) {
            if (v instanceof Button) v.performClick();
        }
        idle();
    }

    /** Taps the named button of the open sheet with that title. */
    private static void sheet(String title, String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && dialogTexts(d).contains(title));
        List<View> all = new ArrayList<>();
        collect(d.getWindow().getDecorView(), all);
        for (View v : all) {
            // The label must match exactly, so 确定 and 取消 pick different buttons.
            if (v instanceof Button && ((Button) v).getText().toString().equals(button)) v.performClick();
        }
        idle();
    }

    private static List<String> dialogTexts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    private static List<String> texts(View root) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        List<String> out = new ArrayList<>();
        for (View v : all) {
            // EditTexts are skipped so typed input is never taken for a label, and only views that
            // are themselves VISIBLE are kept.
            if (v instanceof TextView && !(v instanceof EditText) && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            // A depth-first walk in which each parent comes before its children, so results follow
            // layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The feed row (an item of a RecyclerView) that shows the text. */
    private static View rowWith(Activity a, String text) {
        List<View> all = new ArrayList<>();
        collect(a.getWindow().getDecorView(), all);
        for (View v : all) {
            // A row is a direct child of a RecyclerView that is on screen and contains the text
            // anywhere inside it.
            if (v.getParent() instanceof RecyclerView && v.isShown() && texts(v).contains(text)) return v;
        }
        throw new AssertionError("no row with " + text);
    }

    /** The stand-in's feed for a ClassiFy, as the feed requests it. */
    private JSONArray posts(String classiFy) throws Exception {
        // Lists one classification's posts as seen by U1, read from Data.list in the JSON reply.
        return api("AM_ReleaseList", "Mark", "U1", "ClassiFy", classiFy).getJSONObject("Data").getJSONArray("list");
    }

    private JSONObject api(String name, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv holds alternating keys and values, so an odd count would throw an
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        return JSON.parseObject(http(new Request.Builder().url(server.url() + "Index/" + name).post(form.build()).build()));
    }

    private static byte[] bytes(String url) throws Exception {
        // try-with-resources closes the response, and any code other than 200 fails the test
        // before the body is read.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().bytes();
        }
    }

    private static String http(Request request) throws Exception {
        // Same pattern as bytes(), but the body is read as a string for JSON parsing.
        try (okhttp3.Response r = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, r.code());
            return r.body().string();
        }
    }
}
