/*
 * Covers account home pages (Mine_FBActivity), the fans list and the two-tab follows list. The
 * tests drive them with the MineSteps helpers and check the server's state through api and
 * account. Following the seed in the class comment, U1's Follow count starts at "2", and each
 * follow or unfollow is checked as a step up or down from it. Each screen is opened with an intent
 * carrying ilomark or userinfo and settled. The test then taps rows and buttons and reads the
 * latest toast, dialog and started intent.
 */
package com.privavan.aimian.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.dt.DT_DetailActivity;
import com.privavan.aimian.user.activity.mine.Mine_FBActivity;
import com.privavan.aimian.user.activity.mine.Mine_FansActivity;
import com.privavan.aimian.user.activity.mine.Mine_GZActivity;
import com.privavan.aimian.user.fragment.index_five_Fragment;
import com.privavan.aimian.user.fragment.mine.Mine_GZ_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Home pages, fans and follows (seed: U1 follows U3 and the seller U2; U3 follows U1). */
public class PeopleTest extends MineSteps {

    /**
     * All three list screens show their rows in R.id.recyclerView.
     */
    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** Opens row i's post, which the user has not liked, and likes it there with one tap. */
    private static void likeInItsPost(RecyclerView rows, int i, String mark) {
        // The detail is opened from the intent the app actually started, then settled so the post
        // loads. The mark is checked before liking. A post that is already liked would toast the
        // unlike message on this tap, and the assertion would fail.
        click(laidOutRow(rows, i));
        DT_DetailActivity post = open(DT_DetailActivity.class, started(DT_DetailActivity.class));
        settle();
        assertEquals(mark, post.getIntent().getStringExtra("fb_mark"));
        click(post, R.id.tv_dz_num);
        assertEquals("点赞成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("点赞 · 1", text(post, R.id.tv_dz_num));
    }

    private static Mine_FBActivity homePage(String mark) {
        // ilomark chooses whose page is shown. Here it is opened directly, not through a post.
        Mine_FBActivity a = open(Mine_FBActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Mine_FBActivity.class).putExtra("ilomark", mark));
        settle();
        return a;
    }

    /** Another account's page, reached from a post's author: its account, posts and the follow state. */
    @Test
    public void anotherHomePageFollowAndUnfollow() throws Exception {
        signIn(VIP_PHONE, PWD);
        // D1's author is U3, so the avatar tap must start U3's page.
        DT_DetailActivity post = open(DT_DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DT_DetailActivity.class).putExtra("fb_mark", "D1").putExtra("give", "0"));
        settle();
        click(post, R.id.main_img_user_pic);
        Intent author = started(Mine_FBActivity.class);
        assertEquals("U3", author.getStringExtra("ilomark"));
        Mine_FBActivity a = open(Mine_FBActivity.class, author);
        settle();
        // U3's counters follow the seed: 1 fan (U1), 3 posts, and 1 follow (U1).
        assertEquals("画师阿青", text(a, R.id.tv_nickname));
        assertEquals("接稿中，约稿请私信", text(a, R.id.tv_gxqm));
        assertEquals("1", text(a, R.id.tv_fans_num));
        assertEquals("3", text(a, R.id.tv_fb_num));
        assertEquals("1", text(a, R.id.tv_gz_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_img_user_pic).getVisibility());
        assertEquals(3, list(a.getWindow().getDecorView()).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_gz).getVisibility());
        // U1 already follows U3, so the button offers to unfollow.
        assertEquals("取消关注", text(a, R.id.tv_gz));

        // Unfollowing needs no confirmation here. The label flips, U1's Follow drops from 2 to 1,
        // and a freshly opened U3 page agrees. The next tap follows again and brings the count
        // back to 2.
        click(a, R.id.tv_gz);
        assertEquals("＋关注", text(a, R.id.tv_gz));
        assertEquals("1", account("U1").getString("Follow"));
        assertEquals("＋关注", text(homePage("U3"), R.id.tv_gz));
        click(a, R.id.tv_gz);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消关注", text(a, R.id.tv_gz));
        assertEquals("2", account("U1").getString("Follow"));

        // a post opened from this page likes on the first tap (D2: U1 has not liked it)
        likeInItsPost(list(a.getWindow().getDecorView()), 1, "D2");

        // long-press on someone else's post offers no delete
        list(a.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.ll_main).performLongClick();
        // dialog() returns "" when no dialog is showing, so this holds whether or not the long
        // press shows any dialog.
        settle();
        assertFalse(dialog().contains("是否删除此条动态"));
    }

    /** Own page from 发布: no follow button; like a post, open one, delete one by long-press. */
    @Test
    public void ownHomePageLikeOpenAndDelete() throws Exception {
        signIn(VIP_PHONE, PWD);
        // The own page is reached the app's way, through ll_fb in the first index_five_Fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(fragment(main, index_five_Fragment.class, 0).getView().findViewById(R.id.ll_fb));
        Mine_FBActivity a = open(Mine_FBActivity.class, started(Mine_FBActivity.class));
        settle();
        // assertNotEquals VISIBLE accepts both GONE and INVISIBLE for the follow button.
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.tv_gz).getVisibility());
        RecyclerView rows = list(a.getWindow().getDecorView());
        assertEquals(2, rows.getAdapter().getItemCount());   // D3, D5 newest first

        // A like on D3 raises it from 1 to 2, both on the row and on the server.
        assertEquals("点赞 · 1", text(rows.getChildAt(0), R.id.tv_dz_num));   // D3, liked by U3
        click(rows.getChildAt(0).findViewById(R.id.tv_dz_num));
        assertEquals("点赞成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("点赞 · 2", text(rows.getChildAt(0), R.id.tv_dz_num));
        assertEquals("2", api("AM_CommentDetails", "Mark1", "D3", "Mark", "U1").getJSONObject("Data").getString("GiveNum"));

        likeInItsPost(rows, 1, "D5");   // D5, not liked yet: a tap in the post likes it

        // A long press on the own row offers deletion. Confirming removes the row, and U1's
        // Release count on the server drops to "1".
        rows.getChildAt(0).findViewById(R.id.ll_main).performLongClick();
        settle();
        assertTrue(dialog(), dialog().contains("是否删除此条动态"));
        sheet("确定");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("1", account("U1").getString("Release"));
    }

    /** A guest sees a home page without the follow button; liking asks to log in first. */
    @Test
    public void guestLikeOnAHomePageAsksToLogIn() {
        // No signIn: as a guest the follow button is not visible.
        Mine_FBActivity a = homePage("U3");
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.tv_gz).getVisibility());
        RecyclerView rows = list(a.getWindow().getDecorView());
        click(rows.getChildAt(0).findViewById(R.id.tv_dz_num));
        assertTrue(dialog(), dialog().contains("需要登录才能继续噢！"));
        sheet("登录");
        // started() fails the test unless LoginActivity was among the intents started.
        started(LoginActivity.class);
        rows.getChildAt(0).findViewById(R.id.ll_main).performLongClick();   // no delete offered
        settle();
        assertFalse(dialog().contains("是否删除此条动态"));
    }

    /** Fans: follow back and unfollow from the row; a row opens that fan's page. */
    @Test
    public void fansFollowBackAndUnfollow() throws Exception {
        signIn(VIP_PHONE, PWD);
        Mine_FansActivity a = open(Mine_FansActivity.class);
        settle();
        RecyclerView rows = list(a.getWindow().getDecorView());
        // U3 is U1's only fan, and U1 follows U3 back, so the row reads as mutual.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("画师阿青", text(rows.getChildAt(0), R.id.tv_nickname));
        assertEquals("互相关注", text(rows.getChildAt(0), R.id.tv_gz));

        // Unfollowing from the row asks for confirmation, and U1's Follow drops from 2 to 1.
        // Following back needs no dialog and brings it back to 2.
        click(rows.getChildAt(0).findViewById(R.id.tv_gz));
        assertTrue(dialog(), dialog().contains("确定不再关注了？"));
        sheet("我确定");
        assertEquals("关注", text(rows.getChildAt(0), R.id.tv_gz));
        assertEquals("1", account("U1").getString("Follow"));

        click(rows.getChildAt(0).findViewById(R.id.tv_gz));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("互相关注", text(rows.getChildAt(0), R.id.tv_gz));
        assertEquals("2", account("U1").getString("Follow"));

        // The row itself opens that fan's page, U3.
        click(rows.getChildAt(0));
        assertEquals("U3", started(Mine_FBActivity.class).getStringExtra("ilomark"));
    }

    /** Follows: users and sellers in two tabs; unfollow removes the row; a row opens the page. */
    @Test
    public void followsTwoTabsAndUnfollow() throws Exception {
        signIn(VIP_PHONE, PWD);
        // The signed-in account is read back from Hawk's "usermark" entry as JSON and passed as
        // the userinfo extra.
        UserInfoBean me = new Gson().fromJson(Hawk.get("usermark").toString(), UserInfoBean.class);
        Mine_GZActivity a = open(Mine_GZActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Mine_GZActivity.class).putExtra("userinfo", me));
        settle();
        // Fragment 0 holds followed users and fragment 1 holds followed sellers.
        RecyclerView users = list(fragment(a, Mine_GZ_Fragment.class, 0).getView());
        RecyclerView sellers = list(fragment(a, Mine_GZ_Fragment.class, 1).getView());
        assertEquals(1, users.getAdapter().getItemCount());
        assertEquals("画师阿青", text(users.getChildAt(0), R.id.tv_nickname));
        assertEquals(1, sellers.getAdapter().getItemCount());
        assertEquals("织梦工坊", text(sellers.getChildAt(0), R.id.tv_nickname));

        click(sellers.getChildAt(0));
        assertEquals("U2", started(Mine_FBActivity.class).getStringExtra("ilomark"));

        // Unfollowing U3 removes the users row after confirmation, and Follow goes from 2 to 1.
        click(users.getChildAt(0).findViewById(R.id.tv_gz));
        sheet("我确定");
        assertEquals(0, users.getAdapter().getItemCount());
        assertEquals("1", account("U1").getString("Follow"));

        // two sellers unfollowed in quick succession each take their own row away
        api("AM_Follow", "Mark", "U1", "Mark1", "U4");
        // Reopened with the same intent after U1 follows U4, the sellers tab lists two.
        a = open(Mine_GZActivity.class, a.getIntent());
        settle();
        sellers = list(fragment(a, Mine_GZ_Fragment.class, 1).getView());
        assertEquals(2, sellers.getAdapter().getItemCount());
        // Both unfollows use performClick with no settle between them, so both confirmations go
        // out before any answer arrives. After settle both rows are gone and Follow is "0".
        for (int i = 0; i < 2; i++) {
            laidOutRow(sellers, i).findViewById(R.id.tv_gz).performClick();
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.Button.class, "我确定").performClick();
        }
        settle();
        assertEquals(0, sellers.getAdapter().getItemCount());
        assertEquals("0", account("U1").getString("Follow"));
        // leaving before the lists come is harmless
        Intent again = a.getIntent();
        // The screen is torn down right after setup. The following settle then delivers pending
        // answers to a destroyed screen, and the test only requires that nothing fails.
        held(() -> Robolectric.buildActivity(Mine_GZActivity.class, again).setup().pause().stop().destroy());
        settle();
    }
}
