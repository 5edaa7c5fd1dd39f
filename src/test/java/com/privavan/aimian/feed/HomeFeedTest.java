/*
 * Drives the main screen under Robolectric against the server at server.url(), covering the home
 * tab's banner, category grids and leaderboard, and the posts tab's per-category lists, refresh,
 * paging and likes. Each test opens MainActivity through the FeedBase helpers, finds views by
 * resource id, clicks them, and then checks started intents, toasts, dialogs and, through call and
 * get, what the server itself holds. settle() follows each step that waits on network answers, so
 * the next assertions see loaded data. Counts and the marks D1–D6 and U1–U3 come from the server's
 * seeded data and depend on which account, if any, signed in first.
 */
package com.privavan.aimian.feed;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.ninegrid.NineGridView;
import com.privavan.aimian.R;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.privavan.aimian.publicactivity.WebViewActivity;
import com.privavan.aimian.publicactivity.WebViewEveryOneActivity;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.mine.Mine_FBActivity;
import com.privavan.aimian.user.fragment.dt.DT_one_Fragment;
import com.privavan.aimian.user.fragment.index_first_Fragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (banner, grids, leaderboard) and the posts feed tab. */
public class HomeFeedTest extends FeedBase {

    /**
     * Reaches the WebView two levels below R.id.ll_web: the first child of ll_web is a ViewGroup
     * whose own first child is cast to WebView. If that layout changes, the casts throw
     * ClassCastException instead of returning null.
     */
    private static WebView webView(android.app.Activity a) {
        ViewGroup frame = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ll_web)).getChildAt(0);
        return (WebView) frame.getChildAt(0);
    }

    @Test
    public void homeTabShowsBannerAndGridsOpensBannerPageAndRefreshes() throws Exception {
        // The controller is kept so that refreshThenLeave can drive the activity's lifecycle at
        // the end of the test.
        ActivityController<MainActivity> shell = openShell();
        MainActivity a = shell.get();
        View home = tab(a, index_first_Fragment.class).getView();
        // The Banner's first child is taken to be its ViewPager. The seeded banner data gives
        // three pages.
        ViewPager pager = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView types = home.findViewById(R.id.recyclerView), styles = home.findViewById(R.id.recyclerView_shop);
        assertEquals("汉服", text(row(types, 0), R.id.tv_title));
        assertEquals(4, types.getAdapter().getItemCount());
        assertEquals("古典", text(row(styles, 0), R.id.tv_title));
        assertEquals(4, styles.getAdapter().getItemCount());

        // Tapping page 0 must start WebViewActivity with a url built as server.url() +
        // "Index/Article?id=1", checked exactly.
        click(pager.getChildAt(0));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.url() + "Index/Article?id=1", open.getStringExtra("url"));
        // Built from the same intent, so it reads the url extra. The test then checks the title
        // view, checks that the WebView loaded that url and nothing else, and fetches the url
        // directly to confirm the page content.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals("文章", text(page.getWindow().getDecorView(), R.id.tvfoodtitle));
        assertEquals(open.getStringExtra("url"), shadowOf(webView(page)).getLastLoadedUrl());
        assertTrue(get(open.getStringExtra("url")).contains("春日汉服出游指南"));
        // the third entry names no page: nothing opens
        click((View) pager.getAdapter().instantiateItem(pager, 2));
        // getNextStartedActivity consumes started intents, so null here means this tap alone
        // started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        SpringView spring = home.findViewById(R.id.springview);
        int children = spring.getChildCount();
        // While it refreshes, SpringView holds one extra child view. Back at the old count after
        // settle, with the banner still at 3 and the grid still at 4, shows that the reload
        // replaced the data instead of appending to it.
        spring.callFresh();
        assertEquals(children + 1, spring.getChildCount());
        settle();
        assertEquals(children, spring.getChildCount());
        assertEquals(3, ((ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(4, types.getAdapter().getItemCount());
        // answers that come after the screen is gone are let be
        refreshThenLeave(spring, shell);
    }

    @Test
    public void leaderboardOpensAnAccountsHomePageAndTheRules() throws Exception {
        MainActivity a = openMain();
        // The leaderboard image opens WebViewEveryOneActivity on server.url() + "Index/Billboard".
        click(tab(a, index_first_Fragment.class).getView().findViewById(R.id.img_phb));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewEveryOneActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.url() + "Index/Billboard", open.getStringExtra("url"));
        WebViewEveryOneActivity board = Robolectric.buildActivity(WebViewEveryOneActivity.class, open).setup().get();
        WebView web = webView(board);
        assertEquals(open.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        String html = get(open.getStringExtra("url"));
        // The html is passed as the failure message so a failed ordering prints the page. The
        // earlier index means a higher rank.
        assertTrue(html, html.indexOf("画师阿青") < html.indexOf("小绵羊"));
        // Captures the single-quoted argument of the first phbmark.OnSuccess('…') call in the page
        // script. Group 1 holds the text between the quotes.
        Matcher entry = Pattern.compile("phbmark\\.OnSuccess\\('([^']+)'\\)").matcher(html);
        assertTrue(entry.find());
        // The JavaScript interface registered under "phbmark" is called by reflection, just as the
        // page's script would call it. setAccessible lets the call through even when the bridge
        // class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("phbmark");
        Method onSuccess = bridge.getClass().getMethod("OnSuccess", String.class);
        onSuccess.setAccessible(true);
        onSuccess.invoke(bridge, entry.group(1));
        Intent home = shadowOf(board).getNextStartedActivity();
        assertEquals(Mine_FBActivity.class.getName(), home.getComponent().getClassName());
        // The first leaderboard entry must lead to U3's home page, passed in the ilomark extra.
        assertEquals("U3", home.getStringExtra("ilomark"));

        // The rules link opens WebViewActivity with a title extra, and the url must serve the
        // rules text.
        click(board.findViewById(R.id.tv_know));
        Intent rule = shadowOf(board).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("积分榜排行规则", rule.getStringExtra("title"));
        assertTrue(get(rule.getStringExtra("url")).contains("排行榜规则"));
    }

    @Test
    public void eachCategoryListsItsPostsWithPicturesOrPrice() throws Exception {
        // Signed in with this phone, the account's follows decide the 关注 list. The other four tabs
        // list posts by category, each newest first.
        signIn("13800000001", "123456");
        MainActivity a = openMain();
        assertEquals(Arrays.asList("D1", "D5", "D6"), marks(page(a, "反图")));
        assertEquals(Arrays.asList("D1", "D2", "D4", "D6"), marks(page(a, "关注")));
        assertEquals(Arrays.asList("D2"), marks(page(a, "画师")));
        assertEquals(Arrays.asList("D3"), marks(page(a, "手作")));
        assertEquals(Arrays.asList("D4"), marks(page(a, "文章")));

        View d1 = row(page(a, "反图"), 0);
        assertEquals("画师阿青", text(d1, R.id.tv_nickname));
        // a row bound again starts no endless animator on the avatar it hides, plain (D1) or framed (D5)
        RecyclerView posts = page(a, "反图").getView().findViewById(R.id.recyclerView);
        // notifyDataSetChanged makes every visible row bind again, which is the case the following
        // animator checks cover.
        posts.getAdapter().notifyDataSetChanged();
        assertEquals(0, animators(laidOutRow(posts, 0).findViewById(R.id.img_user_pic)));
        assertEquals(0, animators(laidOutRow(posts, 1).findViewById(R.id.main_img_user_pic)));
        // D1 has two pictures, shown in the nine-grid, and no price, so tv_shop_money is GONE. D2
        // instead shows "￥88" and a banner of two images.
        assertEquals(2, ((NineGridView) d1.findViewById(R.id.nineGrid)).getChildCount());
        assertEquals(View.GONE, d1.findViewById(R.id.tv_shop_money).getVisibility());
        View d2 = row(page(a, "画师"), 0);
        assertEquals("￥88", text(d2, R.id.tv_shop_money));
        Banner banner = d2.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // The article row (D4) hides the nine-grid entirely.
        assertEquals(View.GONE, row(page(a, "文章"), 0).findViewById(R.id.nineGrid).getVisibility());
    }

    @Test
    public void refreshReloadsAndLoadMoreAppendsTheNextPage() throws Exception {
        signIn("13800000001", "123456");
        // Four new category-0 posts by U3 bring the 反图 category from 3 seeded posts (D1, D5, D6)
        // to 7.
        for (int i = 1; i <= 4; i++) {
            call("Index/AM_Release", "Mark", "U3", "TitleContent", "新返图" + i, "ClassiFy", "0", "Img", "", "Title", "");
        }
        ActivityController<MainActivity> shell = openShell();
        MainActivity a = shell.get();
        DT_one_Fragment f = page(a, "反图");
        // The first load shows one page of 5, newest first. A load more appends the remaining D5
        // and D6 at indices 5 and 6, so the list reaches 7. A second load more finds nothing and
        // leaves it at 7.
        assertEquals(5, f.beanlist.size());
        assertEquals("新返图4", f.beanlist.get(0).getTitleContent());
        SpringView spring = f.getView().findViewById(R.id.springview);

        spring.callLoadMore();
        settle();
        assertEquals(Arrays.asList("D5", "D6"), marks(f).subList(5, 7));
        spring.callLoadMore();
        settle();
        assertEquals(7, f.beanlist.size());

        // Refresh replaces the list with the first page again, not an appended one. A post made
        // just before shows at row 0, and the size drops back from 7 to 5.
        call("Index/AM_Release", "Mark", "U1", "TitleContent", "刚刚发的", "ClassiFy", "0", "Img", "", "Title", "");
        spring.callFresh();
        settle();
        assertEquals(5, f.beanlist.size());
        assertEquals("刚刚发的", text(row(f, 0), R.id.css_text_view));
        // an answer that comes after the screen is gone is let be
        refreshThenLeave(spring, shell);
    }

    @Test
    public void likeOnARowLikesAndUnlikesAndARefusalIsShown() {
        signIn("13800000001", "123456");
        MainActivity a = openMain();
        DT_one_Fragment f = page(a, "反图");
        // Row 1 must be D5, because every later tap and server check assumes that mark.
        assertEquals("D5", f.beanlist.get(1).getMark1());
        // The first tap likes. The row label moves to 1, and AM_CommentDetails confirms that the
        // server's GiveNum is "1".
        click(row(f, 1).findViewById(R.id.tv_dz_num));
        assertEquals("点赞成功~", toast());
        assertEquals("点赞 · 1", text(row(f, 1), R.id.tv_dz_num));
        assertEquals("1", call("Index/AM_CommentDetails", "Mark", "U1", "Mark1", "D5").getJSONObject("Data").getString("GiveNum"));

        // A second tap on the same row unlikes and brings the label back to 0.
        click(row(f, 1).findViewById(R.id.tv_dz_num));
        assertEquals("取消点赞~", toast());
        assertEquals("点赞 · 0", text(row(f, 1), R.id.tv_dz_num));

        // With D5 deleted on the server, a tap gets a refusal. Its message is toasted and the row
        // keeps "点赞 · 0".
        call("Index/AM_DelDt", "Mark", "U1", "Mark1", "D5");
        click(row(f, 1).findViewById(R.id.tv_dz_num));
        assertEquals("已经点过赞啦", toast());
        assertEquals("点赞 · 0", text(row(f, 1), R.id.tv_dz_num));
    }

    @Test
    public void aGuestWhoLikesARowIsAskedToLogIn() {
        // No signIn, so this runs as a guest, and the follow tab starts empty.
        MainActivity a = openMain();
        assertEquals(0, page(a, "关注").beanlist.size());
        // Liking as a guest shows the login prompt instead of calling the server. Pressing 登录 then
        // starts LoginActivity.
        click(row(page(a, "反图"), 0).findViewById(R.id.tv_dz_num));
        assertTrue(dialogText().contains("需要登录才能继续噢！"));
        press("登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
