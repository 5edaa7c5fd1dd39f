/*
 * Drives the seller side of the app under Robolectric and checks it two ways: on screen and in the
 * backend. Each test signs in as the seller through shell(), builds real activities and fragments,
 * taps views with click() and reads the results. It then confirms the effect by posting straight
 * to the backend's Index endpoints with OkHttp through api(). The helpers form a chain: find walks
 * a view tree, row reaches list rows past their headers, and stockPage picks a stock page by its
 * title argument. pictures writes files that pick then ticks inside the real picture selector
 * before returning its result to the calling activity.
 */
package com.privavan.aimian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.orhanobut.hawk.Hawk;
import com.privavan.aimian.business.MainActivity_Business;
import com.privavan.aimian.business.activity.Mine_Amount_ManagementActivity;
import com.privavan.aimian.business.activity.Mine_BigDataActivity;
import com.privavan.aimian.business.activity.Mine_NickNameActivity;
import com.privavan.aimian.business.activity.Mine_Setting_BusinessActivity;
import com.privavan.aimian.business.activity.order.OrderDeliver_goodsActivity;
import com.privavan.aimian.business.activity.shop.ShopEditActivity;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.shop.ShopDetailActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The seller side: shell, profile, product editor, stock, shop page and orders. */
public class SellerTest extends AppTest {

    // ---- helpers ----

    /** Posts Index/AM_<name> to the stand-in, as a check of its state. */
    private JSONObject api(String name, String... kv) throws Exception {
        // kv is read as alternating key and value pairs, so it must have an even length; an odd
        // length fails on the last key's missing value.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // The URL is server.url() plus "Index/" plus name, so server.url() must end with a slash.
        Request r = new Request.Builder().url(server.url() + "Index/" + name).post(form.build()).build();
        // The call blocks until the answer arrives, and the whole body is parsed as one JSON
        // object.
        return JSONObject.parseObject(new OkHttpClient().newCall(r).execute().body().string());
    }

    private JSONObject product(String mark) throws Exception {
        JSONObject o = api("AM_ProDetails", "Mark", mark);
        // Returns null whenever State is not "1"; the delete test relies on this to see that a
        // product is gone.
        return o.getString("State").equals("1") ? o.getJSONObject("Data") : null;
    }

    private MainActivity_Business shell() {
        // Signs in before the activity is built, so the shell starts with the seller account
        // already stored.
        signIn("13900000002", "123456");
        MainActivity_Business a = Robolectric.buildActivity(MainActivity_Business.class).setup().get();
        // settle() runs once setup returns, before any test reads the tab pages.
        settle();
        return a;
    }

    private static void click(View v) {
        // performClick returns true only when a click listener ran, so tapping a view with no
        // listener fails here. Idling the main looper then runs whatever the handler posted.
        assertTrue(v.performClick());
        shadowOf(getMainLooper()).idle();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog has been shown yet, so contains() checks just fail instead of
        // throwing.
        return d == null ? "" : dump(d.getWindow().getDecorView(), "");
    }

    private static void clickInDialog(String text) {
        // A label missing from the dialog makes find return null, and click then throws.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, View.class));
    }

    /** The first view of that type under root whose text is text (any text when null). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, String text, Class<T> type) {
        // The search is depth-first: root is tested before its children, and children in index
        // order. With text given, only TextView and its subclasses such as Button and EditText can
        // match, and the comparison is exact.
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), text, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The stock page of that state, from the stock tab. */
    private static Fragment stockPage(MainActivity_Business shell, String state) {
        // Reads the child fragments of adapter item 1, the stock tab, and compares each one's
        // "title" argument. The tests use the titles "0" to "4".
        for (Fragment f : shell.lazyLoadAdapter.getItem(1).getChildFragmentManager().getFragments()) {
            if (state.equals(f.getArguments().getString("title"))) return f;
        }
        throw new AssertionError("no stock page " + state);
    }

    /** Row i of a list, after its header rows. */
    private static View row(View page, int headers, int i) {
        // headers counts the non-product rows at the top of the list, and laidOutRow gets position
        // headers + i. On a stock page, row(page, 1, 0) is the first product and row(page, 0, 0)
        // is the count header itself.
        return laidOutRow(page.findViewById(R.id.recyclerView), headers + i);
    }

    /** n pictures on the device for the picker stand-in. */
    private static void pictures(int n) throws Exception {
        // Writes into the public Pictures directory so the picker has files to list. Each bitmap
        // differs by i in width (40, 41, 42 pixels and so on) and in fill colour, so no two files
        // are the same.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            Bitmap b = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff336699 + i);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "pic" + i + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Ticks n pictures in the picker the caller started and hands the picks back to the caller. */
    private static void pick(Activity caller, int n) {
        // Takes the intent the caller started for a result and checks that it targets
        // PictureSelectorActivity. It then builds that activity from the same intent.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup().get();
        View root = picker.getWindow().getDecorView();
        // The parent of the first CheckBox is taken as the row of tick boxes, and its first n
        // children are clicked in order.
        ViewGroup boxes = (ViewGroup) find(root, null, CheckBox.class).getParent();
        for (int i = 0; i < n; i++) boxes.getChildAt(i).performClick();
        // Ticking can already finish the picker, so the confirm button is pressed only while the
        // picker is still open.
        if (!picker.isFinishing()) find(root, "确定", Button.class).performClick();
        // Hands the picker's result intent back to the caller as RESULT_OK, as the system would
        // after the picker closes.
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
    }

    private static int iconOf(ImageView v) {
        // Compares icons by the resource they were created from, not by pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    // ---- the shell ----

    @Test
    public void shellSwitchesPagesWithTheirIconsAndBackTwiceExits() {
        // The tabs map to pages like this: ll_two opens page 1, ll_four page 2 and ll_five page 3.
        // Page 0 is the start page, with its icon shown selected.
        MainActivity_Business a = shell();
        ViewPager vp = a.findViewById(R.id.fl_vp);
        assertEquals(4, vp.getAdapter().getCount());
        assertEquals(R.drawable.icon_business_one_sel, iconOf(a.findViewById(R.id.iv_one)));
        click(a.findViewById(R.id.ll_two));
        assertEquals(1, vp.getCurrentItem());
        assertEquals(R.drawable.icon_business_two_sel, iconOf(a.findViewById(R.id.iv_two)));
        assertEquals(R.drawable.icon_business_one, iconOf(a.findViewById(R.id.iv_one)));
        click(a.findViewById(R.id.ll_four));
        assertEquals(2, vp.getCurrentItem());
        click(a.findViewById(R.id.ll_five));
        assertEquals(3, vp.getCurrentItem());
        assertEquals(R.drawable.icon_business_five_sel, iconOf(a.findViewById(R.id.iv_five)));
        vp.setCurrentItem(2, false);   // a swipe: the icon follows the page
        settle();
        assertEquals(R.drawable.icon_business_four_sel, iconOf(a.findViewById(R.id.iv_four)));
        assertEquals(R.drawable.icon_business_five, iconOf(a.findViewById(R.id.iv_five)));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a toast; a second press straight after
        // finishes the shell.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    // ---- the profile tab ----

    @Test
    public void profileShowsTheSellerAndOpensItsScreens() {
        MainActivity_Business a = shell();
        View page = a.lazyLoadAdapter.getItem(0).getView();
        assertEquals("织梦工坊", ((TextView) page.findViewById(R.id.tv_business_name)).getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_follow)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_fans)).getText().toString());   // U1 follows U2

        click(page.findViewById(R.id.tv_setting));
        // A tap only starts an intent, so the test builds each target activity from that intent to
        // check its first screen.
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Mine_Setting_BusinessActivity.class.getName(), settings.getComponent().getClassName());
        Activity s = Robolectric.buildActivity(Mine_Setting_BusinessActivity.class, settings).setup().get();
        assertEquals("织梦工坊", ((TextView) s.findViewById(R.id.tv_nickname)).getText().toString());
        click(s.findViewById(R.id.ll_nickname));
        assertEquals(Mine_NickNameActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        click(page.findViewById(R.id.tv_amount_management));
        Intent money = shadowOf(a).getNextStartedActivity();
        Activity m = Robolectric.buildActivity(Mine_Amount_ManagementActivity.class, money).setup().get();
        // The money screen shows the seller's balance with a currency sign and two decimals.
        assertEquals("￥1280.50", ((TextView) m.findViewById(R.id.tv_money)).getText().toString());

        click(page.findViewById(R.id.tv_dsj));
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(Mine_BigDataActivity.class.getName(), big.getComponent().getClassName());
        // Only setup is checked: the big-data screen must build without throwing.
        Robolectric.buildActivity(Mine_BigDataActivity.class, big).setup();
    }

    @Test
    public void avatarUploadsThroughThePicker() throws Exception {
        pictures(1);
        MainActivity_Business a = shell();
        View page = a.lazyLoadAdapter.getItem(0).getView();
        click(page.findViewById(R.id.img_user_pic));
        clickInDialog("从相册上传");
        pick(a, 1);
        // Success is reported as text in a dialog, so it is waited for with await rather than read
        // once.
        assertTrue(await(() -> dialogText().contains("上传成功")));
        // The backend must now hold an uploaded URL as the seller's HeadImg, and the stored
        // "usermark" record in Hawk must carry the same URL.
        String head = api("AM_UserInfo", "Mark", "U2").getJSONObject("Data").getString("HeadImg");
        assertTrue(head, head.startsWith(server.url() + "upload/"));
        assertTrue(Hawk.get("usermark").toString().contains(head));
    }

    @Test
    public void logoutReturnsToTheUserShellAsAGuest() {
        MainActivity_Business a = shell();
        // Logging out asks for confirmation first. Confirming clears "usermark", finishes the
        // seller shell and starts the user-side MainActivity.
        click(a.lazyLoadAdapter.getItem(0).getView().findViewById(R.id.tv_logout));
        assertTrue(dialogText().contains("是否退出当前账号？"));
        clickInDialog("确定");
        assertFalse(Hawk.contains("usermark"));
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- the product editor ----

    private ShopEditActivity editorFromStockTab(MainActivity_Business a) {
        click(a.lazyLoadAdapter.getItem(1).getView().findViewById(R.id.tv_add_shop));
        Intent i = shadowOf(a).getNextStartedActivity();
        // A new product is opened with no shopmark extra, which is what separates it from editing
        // an existing one.
        assertNull(i.getStringExtra("shopmark"));
        ShopEditActivity e = Robolectric.buildActivity(ShopEditActivity.class, i).setup().get();
        settle();
        return e;
    }

    /** Taps tag i; as with a finger, an unclickable tag ignores the tap. */
    private static void tag(Activity e, int layout, int i) {
        View t = ((ViewGroup) e.findViewById(layout)).getChildAt(i);
        if (t.isClickable()) click(t);
    }

    private static void pickTime(Activity e, int id, int years) {
        // Opens the time dialog and moves its first NumberPicker by years. With 0 the time stays
        // at the present, which the editor refuses; with 1 it lies a year ahead.
        click(e.findViewById(id));
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = find(d, null, NumberPicker.class);
        year.setValue(year.getValue() + years);
        click(find(d, "确定", Button.class));
    }

    private static void type(Activity e, int id, String text) {
        ((EditText) e.findViewById(id)).setText(text);
    }

    @Test
    public void newProductIsPublishedAndShowsEverywhere() throws Exception {
        // Three pictures give one main image plus two extra images.
        pictures(3);
        MainActivity_Business a = shell();
        ShopEditActivity e = editorFromStockTab(a);
        // Both the type layout and the style layout offer four tags, and type tag 0 is the first
        // type.
        assertEquals(4, ((ViewGroup) e.findViewById(R.id.flowlayout_tag)).getChildCount());
        assertEquals("汉服", ((TextView) ((ViewGroup) e.findViewById(R.id.flowlayout_tag)).getChildAt(0)).getText().toString());
        assertEquals(4, ((ViewGroup) e.findViewById(R.id.flowlayout_style)).getChildCount());

        type(e, R.id.et_shopname, "云肩披风");
        type(e, R.id.et_size, "均码");
        type(e, R.id.et_color, "朱红");
        tag(e, R.id.flowlayout_tag, 0);
        tag(e, R.id.flowlayout_tag, 1);   // the seller changes the type
        // Type is single-choice: tapping tag 1 after tag 0 leaves only index 1 selected. Styles 1
        // and 3 are both kept.
        assertEquals("[1]", ((TagFlowLayout) e.findViewById(R.id.flowlayout_tag)).getSelectedList().toString());
        tag(e, R.id.flowlayout_style, 1);
        tag(e, R.id.flowlayout_style, 3);
        tag(e, R.id.flowlayout_money, 1);
        type(e, R.id.et_all_money, "199");
        pickTime(e, R.id.tv_vipuser_time_start, 1);
        pickTime(e, R.id.tv_user_time_start, 1);
        click(((RecyclerView) e.findViewById(R.id.recyclerView)).getChildAt(0));   // the add cell
        pick(e, 3);
        // Three picks plus the add cell make four items.
        assertEquals(4, ((RecyclerView) e.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        click(e.findViewById(R.id.tv_submit));
        assertTrue(await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
        // The editor must finish once publishing succeeds.
        assertTrue(e.isFinishing());

        // Entry 0 of the first group's List on the seller's home page is the product just made.
        JSONObject home = api("AM_BusinessHomePage", "Mark", "U2").getJSONObject("Data").getJSONArray("list").getJSONObject(0);
        JSONObject made = home.getJSONArray("List").getJSONObject(0);
        assertEquals("云肩披风", made.getString("ProName"));
        JSONObject p = product(made.getString("Mark"));
        // Tag indexes map to stored ids one higher: type 1 becomes T2, styles 1 and 3 become
        // "S2;S4", and money tag 1 becomes PriceType "1".
        assertEquals("T2", p.getString("ProType"));
        assertEquals("S2;S4", p.getString("ProStyle"));
        assertEquals("1", p.getString("PriceType"));
        assertEquals("0", p.getString("DisplayType"));
        assertEquals("199", p.getString("FullSection"));
        // The first picture is uploaded as Img, and the other two go into Imgs joined by ";".
        assertTrue(p.getString("Img").startsWith(server.url() + "upload/"));
        assertEquals(2, p.getString("Imgs").split(";").length);
        // The keyword search must find the product by part of its name.
        assertTrue(api("AM_ProList", "Keyword", "云肩").toJSONString().contains(made.getString("Mark")));

        MainActivity_Business again = shell();   // the stock tab lists it, in stock
        View row = row(stockPage(again, "1").getView(), 1, 0);
        String shown = dump(row, "");
        // The row must show the name, the colour label and the full price entered.
        assertTrue(shown, shown.contains("云肩披风") && shown.contains("颜色分类：朱红") && shown.contains("现货：￥199"));
    }

    @Test
    public void editorPriceTypesTimesAndChecksInOrder() {
        MainActivity_Business a = shell();
        ShopEditActivity e = editorFromStockTab(a);
        View deposit = e.findViewById(R.id.ll_money_main), full = e.findViewById(R.id.et_all_money);
        // Money tag 0 shows the deposit block, tag 1 the full-price field, and tag 2 neither.
        tag(e, R.id.flowlayout_money, 0);
        assertTrue(deposit.isShown() && !full.isShown());
        tag(e, R.id.flowlayout_money, 1);
        assertTrue(!deposit.isShown() && full.isShown());
        tag(e, R.id.flowlayout_money, 2);
        assertTrue(!deposit.isShown() && !full.isShown());

        pickTime(e, R.id.tv_user_time_start, 0);
        assertTrue(dialogText().contains("时间不能低于现在"));
        // The refused time leaves the field empty.
        assertEquals("", ((TextView) e.findViewById(R.id.tv_user_time_start)).getText().toString());

        // A fresh editor is filled one field per submit. Each tap must show warnings[i], and
        // fills[i] then supplies exactly that field, so the checks must come in this order. The
        // last step fills nothing: the picture warning is the end.
        ShopEditActivity f = editorFromStockTab(a);
        String[] warnings = {"请填写商品名称", "请填写商品尺码", "请填写商品颜色", "请选择类型", "请选择风格", "请选择价格类型",
                "请填写完整订金", "请填写完整尾款", "请选择会员开拍时间", "请选择用户开拍时间", "请添加商品图片"};
        Runnable[] fills = {() -> type(f, R.id.et_shopname, "襦裙"), () -> type(f, R.id.et_size, "M"),
                () -> type(f, R.id.et_color, "白"), () -> tag(f, R.id.flowlayout_tag, 0), () -> tag(f, R.id.flowlayout_style, 0),
                () -> tag(f, R.id.flowlayout_money, 0), () -> type(f, R.id.et_dj, "50"), () -> type(f, R.id.et_wk, "150"),
                () -> pickTime(f, R.id.tv_vipuser_time_start, 1), () -> pickTime(f, R.id.tv_user_time_start, 1), null};
        for (int i = 0; i < warnings.length; i++) {
            click(f.findViewById(R.id.tv_submit));
            assertTrue(warnings[i] + " in " + dialogText(), dialogText().contains(warnings[i]));
            if (fills[i] != null) fills[i].run();
        }
        tag(f, R.id.flowlayout_money, 1);   // 现货 asks for the full price
        click(f.findViewById(R.id.tv_submit));
        assertTrue(dialogText().contains("请填写全款金额"));
    }

    @Test
    public void editingAProductOfTheFirstTypeAndStyleSavesIt() throws Exception {
        MainActivity_Business a = shell();
        // Stock page "2" lists P1 first.
        View row = row(stockPage(a, "2").getView(), 1, 0);
        assertTrue(dump(row, "").contains("月下霓裳"));
        click(row.findViewById(R.id.tv_updateshop));
        Intent i = shadowOf(a).getNextStartedActivity();
        // Editing passes the product's mark as the shopmark extra.
        assertEquals("P1", i.getStringExtra("shopmark"));
        ShopEditActivity e = Robolectric.buildActivity(ShopEditActivity.class, i).setup().get();
        settle();
        assertEquals("月下霓裳·齐胸襦裙", ((EditText) e.findViewById(R.id.et_shopname)).getText().toString());
        // The editor is filled from P1. The deposit is 100 and price type 0 shows the deposit
        // block. There are three pictures plus the add cell, and type, style and price type are
        // each selected at index 0.
        assertEquals("100", ((EditText) e.findViewById(R.id.et_dj)).getText().toString());
        assertTrue(e.findViewById(R.id.ll_money_main).isShown());
        assertEquals(3 + 1, ((RecyclerView) e.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("[0]", ((TagFlowLayout) e.findViewById(R.id.flowlayout_tag)).getSelectedList().toString());
        assertEquals("[0]", ((TagFlowLayout) e.findViewById(R.id.flowlayout_style)).getSelectedList().toString());
        assertEquals("[0]", ((TagFlowLayout) e.findViewById(R.id.flowlayout_money)).getSelectedList().toString());

        type(e, R.id.et_shopname, "月下霓裳·二版");
        type(e, R.id.et_wk, "320");
        click(e.findViewById(R.id.tv_submit));
        assertTrue(await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject p = product("P1");
        assertEquals("月下霓裳·二版", p.getString("ProName"));
        assertEquals("320", p.getString("TailMoney"));
        assertEquals("T1", p.getString("ProType"));
        assertEquals("S1", p.getString("ProStyle"));
        // Imgs must come back exactly as the two existing extra picture URLs joined by ";".
        assertEquals(server.url() + "img/pro_p1_2.png;" + server.url() + "img/pro_p1_3.png", p.getString("Imgs"));
        // Saving an edit must not add a product, so the list stays at five.
        assertEquals(5, api("AM_ProList").getJSONObject("Data").getJSONArray("list").size());

        // two styles and one picture: both styles chosen, that picture alone, and a picture added saves
        pictures(1);
        // Creates a product directly in the backend with styles S1 and S3, a main image and an
        // empty Imgs. This checks how the editor restores such a product.
        String two = api("AM_ReleasePro", "Mark", "U2", "ProName", "双风格", "ProSize", "M", "ProColour", "白", "ProType", "T1",
                "ProStyle", "S1;S3", "PriceType", "1", "DisplayType", "0", "FullSection", "10", "StartTime", "2030-01-01 10:00",
                "VIPStartTime", "2030-01-01 09:00", "Img", server.url() + "img/pro_p1.png", "Imgs", "").getJSONObject("Data").getString("Mark");
        ShopEditActivity f = Robolectric.buildActivity(ShopEditActivity.class, new Intent(a, ShopEditActivity.class).putExtra("shopmark", two)).setup().get();
        settle();
        // S1 and S3 map back to tag indexes 0 and 2.
        assertEquals("[0, 2]", ((TagFlowLayout) f.findViewById(R.id.flowlayout_style)).getSelectedList().toString());
        RecyclerView pics = f.findViewById(R.id.recyclerView);
        // One picture plus the add cell, so the add cell sits at index 1.
        assertEquals(1 + 1, pics.getAdapter().getItemCount());
        click(pics.getChildAt(1));   // the add cell
        pick(f, 1);
        click(f.findViewById(R.id.tv_submit));
        // Here success is judged by the editor finishing.
        assertTrue(await(f::isFinishing));
        assertEquals("S1;S3", product(two).getString("ProStyle"));
        assertTrue(product(two).getString("Imgs").startsWith(server.url() + "upload/"));
    }

    // ---- the stock tab ----

    @Test
    public void stockPagesListTheSellersProductsByState() throws Exception {
        MainActivity_Business a = shell();
        // Each entry is a page title followed by the names on that page. The header reads 共n件商品
        // with n = entries - 1, so page "0" expects 3 and page "4" expects 0.
        String[][] expected = {{"0", "月下霓裳", "学院风百褶裙", "青鸾发簪"}, {"1", "学院风百褶裙"}, {"2", "月下霓裳"}, {"3", "青鸾发簪"}, {"4"}};
        for (String[] e : expected) {
            View page = stockPage(a, e[0]).getView();
            assertEquals("共" + (e.length - 1) + "件商品", ((TextView) row(page, 0, 0)).getText().toString());
            for (int i = 1; i < e.length; i++) assertTrue(dump(row(page, 1, i - 1), "").contains(e[i]));
        }
        View all = stockPage(a, "0").getView();
        assertTrue(row(all, 1, 0).findViewById(R.id.tv_over_dj).isShown());     // deposit open
        assertFalse(row(all, 1, 0).findViewById(R.id.tv_delshop).isShown());
        // P1's row shows a deposit of 100 and a balance of 299.
        assertTrue(dump(row(all, 1, 0), "").contains("定金：￥100") && dump(row(all, 1, 0), "").contains("尾款：￥299"));
        assertFalse(row(all, 1, 1).findViewById(R.id.tv_over_dj).isShown());    // in stock
        assertTrue(row(all, 1, 1).findViewById(R.id.tv_updateshop).isShown());
        assertFalse(row(all, 1, 2).findViewById(R.id.tv_updateshop).isShown()); // deposit ended
        assertTrue(row(all, 1, 2).findViewById(R.id.tv_delshop).isShown());
    }

    @Test
    public void rowButtonsActOnTheRowTapped() throws Exception {
        MainActivity_Business a = shell();
        View all = stockPage(a, "0").getView();
        // the number button on row 2 (P2) sets P2's stock
        click(find(row(all, 1, 1).findViewById(R.id.number_button), "+", TextView.class));
        // The + on row 1 must bring P2 to 51 and leave P1 at 20.
        assertTrue(await(() -> product("P2").getString("Num").equals("51")));
        assertEquals("20", product("P1").getString("Num"));
        // end the deposit on row 1 (P1)
        click(row(all, 1, 0).findViewById(R.id.tv_over_dj));
        // Ending the deposit puts P1 into the stock list for state 3.
        assertTrue(await(() -> api("AM_StockList", "Mark", "U2", "State", "3").toJSONString().contains("P1")));
        settle();
        // After the rebind, row 0 swaps its end-deposit button for delete and shows the balance.
        // Row 1 still shows P2's 51, so each update stayed on its own row.
        assertFalse(row(all, 1, 0).findViewById(R.id.tv_over_dj).isShown());
        assertTrue(row(all, 1, 0).findViewById(R.id.tv_delshop).isShown());
        assertTrue(row(all, 1, 0).findViewById(R.id.tv_wk_price).isShown());
        assertFalse(row(all, 1, 1).findViewById(R.id.tv_wk_price).isShown());
        assertEquals("51", find(row(all, 1, 1).findViewById(R.id.number_button), null, EditText.class).getText().toString());
        // the ended tab shows it when shown
        click(a.findViewById(R.id.ll_two));
        ((ViewPager) a.lazyLoadAdapter.getItem(1).getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        // Page 3 of the inner pager is shown first so that its list is loaded before it is read.
        settle();
        assertTrue(dump(row(stockPage(a, "3").getView(), 1, 0), "").contains("月下霓裳"));
        // delete row 1 (P1, its deposit ended): P1 goes, the others stay
        click(row(all, 1, 0).findViewById(R.id.tv_delshop));
        // Deletion is confirmed by product() returning null for P1.
        assertTrue(await(() -> product("P1") == null));
        settle();
        assertNotNull(product("P2"));
        assertNotNull(product("P5"));
        // With P1 gone only two product rows remain, so there is no row 2.
        assertNull(row(all, 1, 2));
        // after the rebind P5 shows its deposit and balance in the row that held P2
        View p5 = row(all, 1, 1);
        assertTrue(dump(p5, "").contains("青鸾发簪"));
        assertTrue(p5.findViewById(R.id.goods_price).isShown() && p5.findViewById(R.id.tv_wk_price).isShown());
        // The header count drops from three to two.
        assertEquals("共2件商品", ((TextView) row(all, 0, 0)).getText().toString());
        AppUtil.MyURL = "http://127.0.0.1:1/";   // no backend: the stock change is said to have failed
        click(find(p5.findViewById(R.id.number_button), "+", TextView.class));
        // The failure toast is waited for with await instead of being read right after the tap.
        assertTrue(await(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    // ---- the shop page tab ----

    @Test
    public void shopPageListsTheSellersProductsPagedAndOpensOne() throws Exception {
        // Adds three products for the seller, each with type T1 and price type 1. With the three
        // already there, the seller has six.
        for (int i = 0; i < 3; i++) {
            assertEquals("1", api("AM_ReleasePro", "Mark", "U2", "ProName", "新品" + i, "Img", server.url() + "img/pro_p1.png",
                    "ProType", "T1", "PriceType", "1", "DisplayType", "0", "FullSection", "10").getString("State"));
        }
        MainActivity_Business a = shell();
        View page = a.lazyLoadAdapter.getItem(2).getView();
        assertEquals("织梦工坊", ((TextView) page.findViewById(R.id.tv_shopname)).getText().toString());
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // The first load shows five items; load more adds the sixth, and a refresh goes back to
        // five.
        assertEquals(5, rv.getAdapter().getItemCount());
        ((SpringView) page.findViewById(R.id.springview)).callLoadMore();
        assertTrue(await(() -> rv.getAdapter().getItemCount() == 6));
        ((SpringView) page.findViewById(R.id.springview)).callFresh();
        assertTrue(await(() -> rv.getAdapter().getItemCount() == 5));
        View first = row(page, 0, 0);
        // Row 0 holds 新品2, the last one created.
        assertTrue(dump(first, "").contains("新品2"));
        click(first);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        JSONArray list = api("AM_BusinessHomePage", "Mark", "U2").getJSONObject("Data").getJSONArray("list").getJSONObject(0).getJSONArray("List");
        // The tapped row's shopmark must equal the first entry of the seller's home list.
        assertEquals(list.getJSONObject(0).getString("Mark"), detail.getStringExtra("shopmark"));
        // the page's view goes, as when the seller leaves, while a refresh runs: its answer is dropped
        ((SpringView) page.findViewById(R.id.springview)).callFresh();
        // commitNow removes the fragment at once, while the refresh started just before is still
        // pending; the final settle must then run without throwing.
        a.getSupportFragmentManager().beginTransaction().remove(a.lazyLoadAdapter.getItem(2)).commitNow();
        settle();
    }

    // ---- the orders tab ----

    @Test
    public void ordersTabRowOpensDeliveryWithItsCourierList() {
        MainActivity_Business a = shell();
        View page = a.lazyLoadAdapter.getItem(3).getView();
        String shown = dump(page, "");
        // The orders tab must show all five status titles.
        for (String t : new String[]{"全部", "待付款", "待发货", "已发货", "已完成"}) assertTrue(shown.contains(t));
        // The first child page has no header rows, so position 0 is the first order.
        View row = row(a.lazyLoadAdapter.getItem(3).getChildFragmentManager().getFragments().get(0).getView(), 0, 0);
        assertNotNull(row);
        click(row);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDeliver_goodsActivity.class.getName(), i.getComponent().getClassName());
        Activity d = Robolectric.buildActivity(OrderDeliver_goodsActivity.class, i).setup().get();
        settle();
        ExpandableRelativeLayout list = d.findViewById(R.id.expandableLayout);
        // The starting state is read, not assumed, and each tap on rl_kd must flip it.
        boolean open = list.isExpanded();
        click(d.findViewById(R.id.rl_kd));
        assertEquals(!open, list.isExpanded());
        // When the list starts open, the tap closes it and the arrow must show icon_arrow_up; when
        // it starts closed, the list opens and the arrow must show icon_arrow_down.
        assertEquals(open ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down,
                shadowOf(d.findViewById(R.id.arrow).getBackground()).getCreatedFromResId());
        click(d.findViewById(R.id.rl_kd));
        assertEquals(open, list.isExpanded());
        // Leaves the list open so the courier names can be read, then 顺丰 must be among them.
        if (!list.isExpanded()) click(d.findViewById(R.id.rl_kd));
        assertTrue(texts(d), texts(d).contains("顺丰"));
    }
}
