/*
 * Opens DT_DetailActivity for a post, identified by the fb_mark extra, and checks the shown
 * content, liking, the comment and reply bottom sheet, deleting, following the author, and
 * reporting a post or a comment. Every open goes through open(Intent), which sets the activity up
 * and settles, so the post and its comment list have already loaded. The tests read view text, the
 * comment RecyclerView and the latest dialog, and confirm each effect on the server with call.
 * Signed-in tests use phone …0001 (U1) or …0003, and the last test runs as a guest.
 */
package com.privavan.aimian.feed;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.ninegrid.NineGridView;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.PLBean;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.dt.DT_DetailActivity;
import com.privavan.aimian.user.activity.dt.DT_ReportActivity;
import com.privavan.aimian.user.activity.mine.Mine_FBActivity;
import com.privavan.aimian.user.fragment.dt.DT_one_Fragment;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's detail: its content, like, comments and replies, follow and report. */
public class PostDetailTest extends FeedBase {

    /**
     * Settles after setup, so the returned activity already shows the post and its comments. Every
     * test here relies on that before its first assertion.
     */
    private static DT_DetailActivity open(Intent intent) {
        DT_DetailActivity d = Robolectric.buildActivity(DT_DetailActivity.class, intent).setup().get();
        settle();
        return d;
    }

    /**
     * Passes the mark only as fb_mark. Other extras, such as give, are left unset.
     */
    private static DT_DetailActivity open(String post) {
        return open(new Intent().putExtra("fb_mark", post));
    }

    private static RecyclerView comments(DT_DetailActivity d) {
        return d.findViewById(R.id.recyclerView);
    }

    private static String view(DT_DetailActivity d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** Types into the latest bottom sheet and sends. */
    private static void send(String words) {
        // Always works on the latest dialog, so it must run after the sheet is shown. The send tap
        // goes through click, which also settles.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText(words);
        click(sheet.findViewById(R.id.dialog_comment_bt));
    }

    @Test
    public void detailShowsPictureNameTimeCountsTagsAndText() {
        signIn("13800000001", "123456");
        DT_DetailActivity d = open("D1");
        assertEquals("画师阿青", view(d, R.id.tv_nickname));
        assertEquals("2024-05-21 18:20:00", view(d, R.id.tv_time));
        // Counts read as "label · n". For D1 that is 16 views, 2 comments and 1 like.
        assertEquals("浏览 · 16", view(d, R.id.tv_ll_num));
        assertEquals("评论 · 2", view(d, R.id.tv_pl_num));
        assertEquals("点赞 · 1", view(d, R.id.tv_dz_num));
        TagFlowLayout tags = d.findViewById(R.id.flowlayout_tag);
        // Only the tag at index 1 is checked, to be "#汉服#".
        assertEquals("#汉服#", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals(2, ((NineGridView) d.findViewById(R.id.nineGrid)).getChildCount());
        assertTrue(view(d, R.id.css_text_view).startsWith("第一次穿齐胸襦裙"));
        // Short text leaves the expand toggle hidden.
        assertEquals(View.GONE, d.findViewById(R.id.tv_more).getVisibility());
        assertEquals(2, comments(d).getAdapter().getItemCount());

        DT_DetailActivity priced = open("D2");
        assertEquals("￥88", view(priced, R.id.tv_shop_money));
        assertEquals(2, ((ViewPager) ((Banner) priced.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());

        // Posts eight one-line rows in category 3, then reads the newest mark in that category
        // (index 0 of AM_ReleaseList) to open it. That much text makes tv_more visible, and each
        // click swaps its label between expand and collapse.
        call("Index/AM_Release", "Mark", "U3", "TitleContent", "一\n二\n三\n四\n五\n六\n七\n八", "ClassiFy", "3", "Img", "", "Title", "#长文#");
        String mark = call("Index/AM_ReleaseList", "Mark", "U1", "ClassiFy", "3").getJSONObject("Data").getJSONArray("list").getJSONObject(0).getString("Mark1");
        DT_DetailActivity longText = open(mark);
        TextView more = longText.findViewById(R.id.tv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("...展开全文", more.getText().toString());
        click(more);
        assertEquals("收起全文", more.getText().toString());
        click(more);
        assertEquals("...展开全文", more.getText().toString());
    }

    @Test
    public void likeAndUnlikeFromAFeedRowAndTheRowShowsTheNewCount() {
        signIn("13800000001", "123456");
        MainActivity a = openMain();
        DT_one_Fragment f = page(a, "反图");
        // A row tap starts the detail for a result, with fb_mark "D5". The same intent is used to
        // open it, so the result can be routed back.
        click(row(f, 1));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("D5", started.intent.getStringExtra("fb_mark"));
        DT_DetailActivity d = open(started.intent);

        // Like, unlike and like again. The label ends at 1, and the server's GiveNum agrees.
        click(d.findViewById(R.id.tv_dz_num));
        assertEquals("点赞成功~", toast());
        assertEquals("点赞 · 1", view(d, R.id.tv_dz_num));
        click(d.findViewById(R.id.tv_dz_num));
        assertEquals("取消点赞~", toast());
        assertEquals("点赞 · 0", view(d, R.id.tv_dz_num));
        click(d.findViewById(R.id.tv_dz_num));
        assertEquals("点赞 · 1", view(d, R.id.tv_dz_num));
        assertEquals("1", call("Index/AM_CommentDetails", "Mark", "U1", "Mark1", "D5").getJSONObject("Data").getString("GiveNum"));

        // The detail sets result code 101. Delivering it to MainActivity through receiveResult and
        // settling makes row 1 show the new count, while beanlist's Give for that row still reads
        // "0".
        assertEquals(101, shadowOf(d).getResultCode());
        shadowOf(a).receiveResult(started.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        settle();
        assertEquals("点赞 · 1", text(row(f, 1), R.id.tv_dz_num));
        assertEquals("0", f.beanlist.get(1).getGive());
    }

    @Test
    public void commentThroughTheBottomSheetAppearsAndAnEmptyOneIsRefused() {
        signIn("13800000001", "123456");
        DT_DetailActivity d = open("D5");
        // The comment-count tap opens a sheet whose hint names nobody between "@" and "的".
        click(d.findViewById(R.id.tv_pl_num));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("回复 @ 的评论:", ((EditText) sheet.findViewById(R.id.dialog_comment_et)).getHint().toString());
        // Whitespace-only text is refused with a toast and keeps the sheet open. Real text closes
        // it and puts the comment at row 0, attributed to the signed-in account, with tv_del
        // visible because the comment is the account's own.
        send("   ");
        assertEquals("回复内容不能为空", toast());
        assertTrue(sheet.isShowing());
        send("裙子好精致");
        assertFalse(sheet.isShowing());
        View mine = row(comments(d), 0);
        assertEquals("裙子好精致", text(mine, R.id.tv_pl_content));
        assertEquals("小绵羊", text(mine, R.id.tv_nickname));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_del).getVisibility());
    }

    @Test
    public void tappingACommentRepliesToIt() {
        signIn("13800000001", "123456");
        DT_DetailActivity d = open("D1");
        // Tapping comment row 1 opens the sheet addressed to that comment's author, as its hint
        // shows.
        click(row(comments(d), 1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("回复 @画师阿青 的评论:", ((EditText) sheet.findViewById(R.id.dialog_comment_et)).getHint().toString());
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("谢谢推荐");
        // performClick is used instead of click, so nothing settles yet. await waits until the
        // reload has emptied the adapter, and at that point position 1 must have no view holder.
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        // while the list reloads, it keeps no row of the emptied list
        assertTrue(await(() -> comments(d).getAdapter().getItemCount() == 0));
        assertNull(comments(d).findViewHolderForAdapterPosition(1));
        // After the reload there are three comments. The reply sits at index 2, labelled replier,
        // "回复了", then the replied-to author.
        settle();
        assertEquals(3, comments(d).getAdapter().getItemCount());
        View reply = row(comments(d), 2);
        assertEquals("小绵羊   回复了   @画师阿青", text(reply, R.id.tv_nickname));
        assertEquals("谢谢推荐", text(reply, R.id.tv_pl_content));
        // a plain comment names no one
        assertEquals("小绵羊", text(row(comments(d), 0), R.id.tv_nickname));
    }

    @Test
    public void ownCommentIsDeletedAndLongPressOffersReportAndFollow() {
        signIn("13800000001", "123456");
        DT_DetailActivity d = open("D1");
        // Row 1 belongs to someone else, so its delete button is GONE.
        assertEquals(View.GONE, row(comments(d), 1).findViewById(R.id.tv_del).getVisibility());

        // A long press shows a sheet. 举报 starts DT_ReportActivity with that comment's PLBean
        // (Mark2 "C2") and no "mo" extra, unlike a post report, which passes "1".
        row(comments(d), 1).performLongClick();
        settle();
        press("举报");
        Intent report = shadowOf(d).getNextStartedActivity();
        assertEquals(DT_ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("C2", ((PLBean) report.getSerializableExtra("plBean")).getMark2());
        assertNull(report.getStringExtra("mo"));
        row(comments(d), 1).performLongClick();
        settle();
        // Following from the comment sheet toasts that the author is already followed.
        press("关注");
        assertEquals("已经关注过了", toast());

        // Deleting the own comment at row 0, after confirming, leaves one row locally and one in
        // the server's AM_ReviewList.
        click(row(comments(d), 0).findViewById(R.id.tv_del));
        assertTrue(dialogText().contains("是否删除评论？"));
        press("删除");
        assertEquals(1, comments(d).getAdapter().getItemCount());
        assertEquals("织梦工坊的月下霓裳哦", text(row(comments(d), 0), R.id.tv_pl_content));
        assertEquals(1, call("Index/AM_ReviewList", "Mark", "D1").getJSONObject("Data").getJSONArray("list").size());
    }

    @Test
    public void followTheAuthorAndTheFollowTabListsTheirPosts() {
        // The account with phone …0003 follows the authors of D3 and D5, so the follow tab starts
        // with those two.
        signIn("13700000003", "123456");
        MainActivity a = openMain();
        DT_one_Fragment follows = page(a, "关注");
        assertEquals(Arrays.asList("D3", "D5"), marks(follows));

        DT_DetailActivity d = open("D4");
        // An avatar tap opens the author's home page (U2). A long press asks whether to follow,
        // and confirming toasts success.
        View avatar = d.findViewById(R.id.main_img_user_pic);
        click(avatar);
        Intent home = shadowOf(d).getNextStartedActivity();
        assertEquals(Mine_FBActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("U2", home.getStringExtra("ilomark"));
        avatar.performLongClick();
        settle();
        assertTrue(dialogText().contains("是否关注"));
        press("关注");
        assertEquals("关注成功", toast());

        ((com.liaoinstan.springview.widget.SpringView) follows.getView().findViewById(R.id.springview)).callFresh();
        settle();
        assertEquals(Arrays.asList("D3", "D4", "D5"), marks(follows));
    }

    @Test
    public void reportThePostWithAReasonAndWithoutOne() {
        signIn("13800000001", "123456");
        DT_DetailActivity gone = open("D0");  // a post that did not load: the report tap opens nothing
        click(gone.findViewById(R.id.tv_submit));
        assertNull(shadowOf(gone).getNextStartedActivity());
        // Reporting a post passes a PLBean carrying the author (Mark "U2") and the post (Mark2
        // "D4"), plus mo "1".
        DT_DetailActivity d = open("D4");
        click(d.findViewById(R.id.tv_submit));
        Intent intent = shadowOf(d).getNextStartedActivity();
        PLBean target = (PLBean) intent.getSerializableExtra("plBean");
        assertEquals("U2", target.getMark());
        assertEquals("D4", target.getMark2());
        assertEquals("1", intent.getStringExtra("mo"));
        DT_ReportActivity r = Robolectric.buildActivity(DT_ReportActivity.class, intent).setup().get();
        settle();
        RecyclerView reasons = r.findViewById(R.id.recyclerView);
        // The report screen lists five reasons.
        assertEquals(5, reasons.getAdapter().getItemCount());

        // Submitting with no reason shows a prompt and keeps the screen open. Choosing row 1 shows
        // its tick, and a second submit toasts and finishes.
        click(r.findViewById(R.id.tv_submit));
        assertTrue(dialogText().contains("请选择举报原因"));
        assertFalse(r.isFinishing());
        click(row(reasons, 1).findViewById(R.id.ll_mian));
        assertEquals(View.VISIBLE, row(reasons, 1).findViewById(R.id.img_sel).getVisibility());
        click(r.findViewById(R.id.tv_submit));
        assertEquals("提交成功~等待官方审核~", toast());
        assertTrue(r.isFinishing());
    }

    @Test
    public void aGuestWhoLikesCommentsOrFollowsIsAskedToLogIn() {
        // No signIn: a guest still sees the post and its two comments, but no delete button.
        DT_DetailActivity d = open("D1");
        assertEquals(2, comments(d).getAdapter().getItemCount());
        assertEquals(View.GONE, row(comments(d), 0).findViewById(R.id.tv_del).getVisibility());
        // Each of the like, comment-count and comment-row taps asks the guest to log in, and 取消
        // dismisses that prompt before the next tap.
        for (View v : new View[]{d.findViewById(R.id.tv_dz_num), d.findViewById(R.id.tv_pl_num), row(comments(d), 0)}) {
            click(v);
            assertTrue(dialogText().contains("需要登录才能继续噢！"));
            press("取消");
        }
        // Following from the avatar's long-press sheet also asks to log in, and 登录 starts
        // LoginActivity.
        d.findViewById(R.id.main_img_user_pic).performLongClick();
        settle();
        press("关注");
        assertTrue(dialogText().contains("需要登录才能继续噢！"));
        press("登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // After all the guest's taps, D1's like count on the server is still 1.
        assertEquals("1", call("Index/AM_CommentDetails", "Mark", "", "Mark1", "D1").getJSONObject("Data").getString("GiveNum"));
    }
}
