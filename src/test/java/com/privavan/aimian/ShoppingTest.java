/*
 * Drives the shopping screens under Robolectric against the test backend, then checks what they
 * show and which screens they start. Each test builds an activity, waits for its data with settle
 * or a main-looper idle, and then reads views, fragment fields, toasts, dialogs and the next
 * started Intent. The tap helpers differ in one way. click only runs queued main-thread work,
 * while send also waits through settle for the reply the tap asked for, so using click where a
 * reply is needed would read the screen before it changes. The tests share the seeded catalogue of
 * products P1 to P5 and their sellers, and one test sets a system property that clearVersion
 * removes after every test.
 */
package com.privavan.aimian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.privavan.aimian.bean.Business_HomePageBean;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.privavan.aimian.shopcart.ShopCartActivity;
import com.privavan.aimian.user.activity.BusinessHomeActivity;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.search.SearchActivity;
import com.privavan.aimian.user.activity.shop.SelectParamPopupWindow;
import com.privavan.aimian.user.activity.shop.ShopDetailActivity;
import com.privavan.aimian.user.activity.shop.ShopListActivity;
import com.privavan.aimian.user.fragment.index_first_Fragment;
import com.privavan.aimian.user.fragment.index_five_Fragment;
import com.privavan.aimian.user.fragment.index_four_Fragment;
import com.privavan.aimian.user.fragment.shop.Shop_List_Fragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Shopping: search, product lists, product detail, cart, sellers' shops; the update check. */
public class ShoppingTest extends AppTest {

    /**
     * Runs after each test, so the server.apkVersion property set by the update-check test does
     * not carry into later tests.
     */
    @After
    public void clearVersion() {
        System.clearProperty("server.apkVersion");
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // activity has no such view.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap that asks nothing of the stand-in. */
    private static void click(View v) {
        v.performClick();
        // Idling the main looper runs the work the click posted, such as started activities,
        // toasts or dialogs, before the caller asserts on it.
        shadowOf(getMainLooper()).idle();
    }

    /** A tap whose answer comes from the stand-in. */
    private static void send(View v) {
        v.performClick();
        // settle waits for the backend reply as well, so labels and toasts that change only on
        // that reply are already updated.
        settle();
    }

    /** Taps the button of the shown dialog that reads the label. */
    private static void press(String label) {
        // Throws NullPointerException if no dialog has been shown yet.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the label, ignoring case, so the
        // equals check below keeps exact labels only.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Every exact match is clicked; if none matches, nothing happens and the test fails at
            // its next assertion.
            if (((TextView) v).getText().toString().equals(label)) click(v);
        }
    }

    /** The row at adapter position of a list, after layout. */
    private static View row(RecyclerView list, int position) {
        // The boolean from await is ignored, so if the position is never laid out, the lookup
        // below returns null and itemView throws.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog was shown or the latest one was dismissed, so
        // callers' contains checks fail instead of throwing.
        return d == null || !d.isShowing() ? "" : dump(d.getWindow().getDecorView(), "");
    }

    private static <T extends Fragment> T fragment(AppCompatActivity a, Class<T> type) {
        // Only the activity's own fragments are searched, not child fragments, and the first one
        // of the type wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> names(Shop_List_Fragment f) {
        List<String> out = new ArrayList<>();
        for (Business_HomePageBean b : f.beanlist) out.add(b.getMark());
        return out;
    }

    private static List<Shop_List_Fragment> tabs(ShopListActivity a) {
        // Collected in fragment manager order, which the tests index 0 to 4 as 综合, 销量, 价格, 预定, 现货,
        // so that order matters.
        List<Shop_List_Fragment> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof Shop_List_Fragment) out.add((Shop_List_Fragment) f);
        }
        return out;
    }

    /** The colour, size and quantity popup that the add-to-cart button opened. */
    private static SelectParamPopupWindow popup() {
        // Robolectric records the latest popup window on the application's shadow; the cast
        // assumes the last popup was the colour and size popup.
        return (SelectParamPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private ShopDetailActivity detail(String mark) {
        // shopmark is the extra that list and shop rows put when they open a detail, so this opens
        // the same screen a tap would.
        ShopDetailActivity a = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopmark", mark)).setup().get();
        settle();
        return a;
    }

    /** Java-serializes the bean, as a Serializable extra does when it leaves the process. */
    private static void serialize(Object bean) throws IOException {
        // The bytes are discarded; the point is that writeObject throws NotSerializableException
        // if anything the bean reaches is not Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bean);
    }

    /** A seller's request to the stand-in, to have more products than one page holds. */
    private void release(String name) throws Exception {
        // Posts a product for seller U4. Three of these plus the five seeded products make eight,
        // more than the six the first list page holds.
        FormBody body = new FormBody.Builder().add("Mark", "U4").add("ProName", name).add("Img", server.url() + "img/x.png")
                .add("ProType", "T2").add("ProStyle", "S3").add("PriceType", "1").add("DisplayType", "0")
                .add("FullSection", "50").add("Num", "9").build();
        // execute blocks until the backend has answered, and close releases the unread response.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "Index/AM_ReleasePro").post(body).build()).execute().close();
    }

    @Test
    public void searchOpensTheListForTheKeyword() {
        // The second hot tag fills the box. The right-hand button then reads 搜索 with text and 取消
        // when empty, and both it and the keyboard's search action start ShopListActivity with the
        // keyword extra.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        click(((TagFlowLayout) search.findViewById(R.id.flowlayout_tag)).getChildAt(1));
        assertEquals("种草姬", text(search, R.id.et_search));
        assertEquals("搜索", text(search, R.id.tv_cannle));
        EditText box = search.findViewById(R.id.et_search);
        box.setText("");
        assertEquals("取消", text(search, R.id.tv_cannle));
        box.setText("裙");
        click(search.findViewById(R.id.tv_cannle));
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("裙", list.getStringExtra("keyword"));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("裙", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        // The started Intent is opened as a real list. 裙 matches P1, P3 and P2, which the first
        // tab shows newest first.
        ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class, list).setup().get();
        settle();
        assertEquals(Arrays.asList("P1", "P3", "P2"), names(tabs(shops).get(0)));
        assertTrue(texts(shops).contains("学院风百褶裙"));
        // with an empty box the button reads 取消 and closes the screen
        box.setText("");
        click(search.findViewById(R.id.tv_cannle));
        assertTrue(search.isFinishing());
    }

    @Test
    public void homeGridsOpenTheListOfATypeOrAStyle() {
        // Position 2 of the type grid carries T3 and position 0 of the style grid carries S1. Each
        // started Intent is then opened, so the backend filter is checked too. For S1 the presale
        // tab narrows P1, P4 and P5 down to P1 and P5.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View home = fragment(main, index_first_Fragment.class).getView();
        click(row(home.findViewById(R.id.recyclerView), 2));
        Intent byType = shadowOf(main).getNextStartedActivity();
        assertEquals("类型", byType.getStringExtra("selectType"));
        assertEquals("T3", byType.getStringExtra("selMark"));
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, byType).setup().get();
        settle();
        assertEquals(Arrays.asList("P3"), names(tabs(list).get(0)));

        click(row(home.findViewById(R.id.recyclerView_shop), 0));
        Intent byStyle = shadowOf(main).getNextStartedActivity();
        assertEquals("风格", byStyle.getStringExtra("selectType"));
        assertEquals("S1", byStyle.getStringExtra("selMark"));
        list = Robolectric.buildActivity(ShopListActivity.class, byStyle).setup().get();
        settle();
        assertEquals(Arrays.asList("P1", "P4", "P5"), names(tabs(list).get(0)));
        assertEquals(Arrays.asList("P1", "P5"), names(tabs(list).get(3)));
    }

    @Test
    public void theFiveTabsSortOrFilter() throws Exception {
        // Empty selectType and selMark give the unfiltered catalogue, so each tab sorts or filters
        // all five seeded products.
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopListActivity.class).putExtra("selectType", "").putExtra("selMark", "")).setup().get();
        settle();
        List<Shop_List_Fragment> t = tabs(list);
        assertEquals(Arrays.asList("P1", "P3", "P2", "P4", "P5"), names(t.get(0)));  // 综合: newest first
        assertEquals(Arrays.asList("P5", "P2", "P1", "P3", "P4"), names(t.get(1)));  // 销量: most sold first
        assertEquals(Arrays.asList("P5", "P2", "P1", "P3", "P4"), names(t.get(2)));  // 价格: cheapest first, shown-only last
        assertEquals(Arrays.asList("P1", "P5"), names(t.get(3)));                    // 预定: presale
        assertEquals(Arrays.asList("P3", "P2"), names(t.get(4)));                    // 现货: in stock
        String rows = texts(list);
        assertTrue(rows.contains("￥100") && rows.contains("￥299") && rows.contains("￥159") && rows.contains("展示商品"));
        serialize(t.get(0).beanlist.get(0));  // a row with its type and style tags
        // a row bound again for another product shows only that product's price blocks
        RecyclerView all = t.get(0).getView().findViewById(R.id.recyclerView);
        // One holder bound to three products in turn stands for a recycled row, and each bind must
        // reset the blocks the previous product showed.
        RecyclerView.ViewHolder h = all.getAdapter().createViewHolder(all, all.getAdapter().getItemViewType(3));
        all.getAdapter().bindViewHolder(h, 3);   // P4, shown only
        all.getAdapter().bindViewHolder(h, 0);   // P1, deposit and rest
        assertEquals(View.GONE, h.itemView.findViewById(R.id.ll_display).getVisibility());
        all.getAdapter().bindViewHolder(h, 2);   // P2, full price
        assertEquals(View.GONE, h.itemView.findViewById(R.id.ll_dj).getVisibility());
    }

    @Test
    public void listSearchBoxRefreshAndLoadMore() throws Exception {
        // The releases run before the list opens. The first page then holds six, load more appends
        // the last two with P5 last, and a refresh replaces the list with the first six again.
        for (int i = 1; i <= 3; i++) release("新款百褶裙" + i);
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopListActivity.class).putExtra("selectType", "").putExtra("selMark", "")).setup().get();
        settle();
        Shop_List_Fragment all = tabs(list).get(0);
        assertEquals(6, all.beanlist.size());
        SpringView spring = all.getView().findViewById(R.id.springview);
        // callLoadMore and callFresh fire SpringView's listeners directly, as a pull up or pull
        // down would.
        spring.callLoadMore();
        settle();
        assertEquals(8, all.beanlist.size());
        assertEquals("P5", names(all).get(7));
        spring.callFresh();
        settle();
        assertEquals(6, all.beanlist.size());

        EditText box = list.findViewById(R.id.et_search);
        // A search from the list's own box reloads every tab. Four products match, none are
        // presale and all four are in stock, and the sales tab puts P2 first.
        box.setText("百褶");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        List<Shop_List_Fragment> t = tabs(list);
        assertEquals(4, t.get(0).beanlist.size());
        assertEquals(0, t.get(3).beanlist.size());
        assertEquals(4, t.get(4).beanlist.size());
        assertEquals(Arrays.asList("P2"), names(t.get(1)).subList(0, 1));

        // The tap passes the row's product mark as the shopmark extra that the detail screen
        // reads.
        click(row(all.getView().findViewById(R.id.recyclerView), 3));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("P2", open.getStringExtra("shopmark"));
    }

    @Test
    public void detailShowsPricesSellerFollowShareAndBuy() {
        // This account follows seller U2 in the seed, so the label starts as 取消关注. Each tap sends
        // a request, and the toast and label change only once its reply arrives.
        signIn("13800000001", "123456");
        ShopDetailActivity d = detail("P1");
        assertEquals("月下霓裳·齐胸襦裙", text(d, R.id.tv_shopname));
        assertEquals("预售定金      ¥ 100", text(d, R.id.go_pay));
        assertEquals("￥299", text(d, R.id.tv_wk));
        assertTrue(text(d, R.id.tv_addtime).contains("2024-06-01 20:00"));
        assertEquals("织梦工坊", text(d, R.id.tv_business_name));
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        assertEquals("取消关注", text(d, R.id.tv_gz));  // U1 follows U2 in the seed
        send(d.findViewById(R.id.tv_gz));
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("＋关注", text(d, R.id.tv_gz));
        assertEquals("＋关注", text(detail("P2"), R.id.tv_gz));
        send(d.findViewById(R.id.tv_gz));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消关注", text(d, R.id.tv_gz));

        // Share opens a dialog with share and copy-link actions; buying a presale product only
        // shows a notice that it is not open yet.
        click(d.findViewById(R.id.iv_share));
        assertTrue(dialogText().contains("分享") && dialogText().contains("复制链接"));
        click(d.findViewById(R.id.tv_bug));
        assertTrue(dialogText().contains("即将开放"));

        // a product whose detail did not load: the follow tap sends nothing
        int toasts = ShadowToast.shownToastCount();
        send(detail("P0").findViewById(R.id.tv_gz));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void priceDisplayFollowsPriceTypeAndDisplayType() {
        // PriceType and DisplayType choose the blocks. In-stock P2 shows one full price and hides
        // the balance row. Display-only P4 shows 展示商品 on both buttons, hides add-to-cart, and its
        // buy tap shows no notice.
        ShopDetailActivity inStock = detail("P2");
        assertEquals("现货价格      ¥ 159", text(inStock, R.id.go_pay));
        assertEquals(View.GONE, inStock.findViewById(R.id.ll_wk).getVisibility());
        assertEquals("立即购买", text(inStock, R.id.tv_bug));

        ShopDetailActivity shown = detail("P4");
        assertEquals("展示商品", text(shown, R.id.go_pay));
        assertEquals("展示商品", text(shown, R.id.tv_bug));
        assertEquals(View.GONE, shown.findViewById(R.id.tv_addshopcart).getVisibility());
        click(shown.findViewById(R.id.tv_bug));
        assertFalse(dialogText().contains("即将开放"));
    }

    @Test
    public void addToCartChecksColourSizeAndStockThenTheCartListsIt() throws Exception {
        // The popup checks its choices in order: colour first, then size, then a quantity capped
        // at stock. P3 has five left, so five plus taps try to pass the stock, the count stays at
        // 5, and a stock toast shows.
        signIn("13800000001", "123456");
        ShopDetailActivity d = detail("P3");
        click(d.findViewById(R.id.tv_addshopcart));
        View pop = popup().getContentView();
        assertTrue(popup().isShowing());
        serialize(popup().shopDetailBean);  // with its colours and sizes
        assertEquals("本团剩余5件", ((TextView) pop.findViewById(R.id.tv_stock)).getText().toString());
        assertEquals("全款：￥399", ((TextView) pop.findViewById(R.id.tv_price_qk)).getText().toString());
        View add = pop.findViewById(R.id.tv_gwc);
        ViewGroup colours = pop.findViewById(R.id.flowlayout_color);
        click(colours.getChildAt(0));
        click(colours.getChildAt(0));  // tapped off again: no colour chosen, and the others can still be tapped
        assertTrue(colours.getChildAt(1).isClickable());
        click(add);
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        click(colours.getChildAt(1));
        click(add);
        assertEquals("请选择尺寸", ShadowToast.getTextOfLatestToast());
        click(((ViewGroup) pop.findViewById(R.id.flowlayout_size)).getChildAt(0));
        // Child 2 of the number button is its plus control.
        View plus = ((ViewGroup) pop.findViewById(R.id.number_button)).getChildAt(2);
        for (int i = 0; i < 5; i++) click(plus);
        assertEquals("当前库存:5", ShadowToast.getTextOfLatestToast());
        assertEquals(5, popup().number_button.getNumber());
        send(add);
        assertEquals("添加成功~", ShadowToast.getTextOfLatestToast());

        // A second product from another seller makes the cart group by seller. That gives two
        // groups: 蔷薇庄园 holding the five P3 pieces and 织梦工坊 holding one P1.
        ShopDetailActivity d1 = detail("P1");
        click(d1.findViewById(R.id.tv_addshopcart));
        View pop1 = popup().getContentView();
        click(((ViewGroup) pop1.findViewById(R.id.flowlayout_color)).getChildAt(0));
        click(((ViewGroup) pop1.findViewById(R.id.flowlayout_size)).getChildAt(2));
        send(pop1.findViewById(R.id.tv_gwc));
        assertEquals("添加成功~", ShadowToast.getTextOfLatestToast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The cart is reached through the account tab's cart link, and the started Intent is
        // reused to build ShopCartActivity.
        click(fragment(main, index_five_Fragment.class).getView().findViewById(R.id.tv_shopcart));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), open.getComponent().getClassName());
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class, open).setup().get();
        settle();
        ExpandableListView groups = cart.findViewById(R.id.expandableListView);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        // The group bean must also be serializable, like the product beans above.
        serialize(groups.getExpandableListAdapter().getGroup(0));
        String shown = texts(cart);
        assertTrue(shown, shown.contains("蔷薇庄园") && shown.contains("织梦工坊"));
        assertTrue(shown, shown.contains("蔷薇庄园 Lolita 连衣裙") && shown.contains("颜色：纯黑") && shown.contains("尺寸：S") && shown.contains("x5"));
        assertTrue(shown, shown.contains("颜色：月白") && shown.contains("尺寸：L") && shown.contains("x1"));
    }

    @Test
    public void aGuestAddingToCartIsAskedToLogIn() {
        // As a guest, the follow tap gets a login toast from the reply. The add-to-cart tap
        // instead asks in a dialog before any request, and its 登录 button starts LoginActivity.
        ShopDetailActivity d = detail("P2");
        send(d.findViewById(R.id.tv_gz));  // a guest's follow is refused by the backend
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        click(d.findViewById(R.id.tv_addshopcart));
        click(popup().getContentView().findViewById(R.id.tv_gwc));
        assertTrue(dialogText().contains("需要登录才能继续噢！"));
        press("登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brandsTabOpensAShopAndItsProducts() throws Exception {
        // The controller is kept so refreshThenLeave can end the shell while a refresh is still
        // waiting for its reply.
        ActivityController<MainActivity> shell = openShell();
        MainActivity main = shell.get();
        RecyclerView sellers = fragment(main, index_four_Fragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(4, sellers.getAdapter().getItemCount());  // header, two sellers, footer
        // a row bound again before its picture comes keeps one placeholder animator, not one a bind
        for (int i = 0; i < 2; i++) {
            sellers.getAdapter().notifyDataSetChanged();
            assertTrue(animators(laidOutRow(sellers, 1).findViewById(R.id.img_icon)) <= 1);
        }
        // Adapter position 2 is the second seller, because position 0 is the header; its tap
        // passes the seller mark U4 as shop_mark.
        click(row(sellers, 2));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BusinessHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("U4", open.getStringExtra("shop_mark"));

        BusinessHomeActivity shop = Robolectric.buildActivity(BusinessHomeActivity.class, open).setup().get();
        settle();
        assertEquals("蔷薇庄园", text(shop, R.id.tv_shopname));
        RecyclerView products = shop.findViewById(R.id.recyclerView);
        // The seller's shop lists two products, including the display-only piece, and its row 1
        // opens P4.
        assertEquals(2, products.getAdapter().getItemCount());
        assertTrue(texts(shop).contains("展示款·点翠凤冠"));
        click(row(products, 1));
        Intent product = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P4", product.getStringExtra("shopmark"));
        // an answer that comes after the shell is gone is let be
        SpringView spring = fragment(main, index_four_Fragment.class).getView().findViewById(R.id.springview);
        refreshThenLeave(spring, shell);
    }

    @Test
    public void updateCheckDownloadsAHigherVersionOnly() {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        System.setProperty("server.apkVersion", "2");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The one-slot array lets the lambda keep the install Intent, while other started intents
        // are drained and skipped until an ACTION_VIEW one appears.
        Intent[] install = new Intent[1];
        assertTrue(await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        }));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // A download that created the file but wrote nothing fails here.
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
    }
}
