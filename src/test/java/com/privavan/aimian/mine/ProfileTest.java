/*
 * Drives the profile tab of the main shell and the account settings screens under Robolectric.
 * Each test signs in a test account, then clicks and types through real views. It checks what the
 * views show, which dialogs and toasts appear, which activities are started, and what the test
 * server's account records hold afterward. The shell controller field is shared: profileTab sets
 * it, and later steps pause, resume or destroy through it. Tests that switch accounts partway
 * through clear Hawk storage before signing in again, so the second account starts from an empty
 * local store.
 */
package com.privavan.aimian.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.orhanobut.hawk.Hawk;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.myutil.ProgressView;
import com.privavan.aimian.publicactivity.*;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.dt.DT_DetailActivity;
import com.privavan.aimian.user.activity.mine.*;
import com.privavan.aimian.user.fragment.index_five_Fragment;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.*;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab and the account settings screens. */
public class ProfileTest extends MineSteps {

    /**
     * Replaced on every profileTab call. The earlier controller is not destroyed, so a second call
     * leaves the first shell running unless a test tears it down itself.
     */
    private ActivityController<MainActivity> shell;

    /** The shell started as the launcher does, and its profile tab's view. */
    private View profileTab() {
        // setup() moves the activity through create, start, postCreate, resume and visible, which
        // is the state a normal launch leaves it in.
        shell = Robolectric.buildActivity(MainActivity.class).setup();
        // Pending startup work runs here, before the fragment is looked up, so the tab's views are
        // already bound when the assertions read them.
        settle();
        // The first index_five_Fragment found in the shell. Tests read only its root view, so
        // every view lookup goes through this one tree.
        return fragment(shell.get(), index_five_Fragment.class, 0).getView();
    }

    @Test
    public void guestIsSentToLogIn() {
        // No signIn runs first, so the shell starts without an account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_five);
        // the pager scrolls to the tab frame by frame; its scroll callback sends a guest to log in
        ViewPager pager = main.findViewById(R.id.fl_vp);
        // Sixty steps of 16 ms advance the paused main looper by 960 ms. Calling computeScroll by
        // hand moves the pager's scroller on at each step, so the smooth scroll reaches its target
        // and fires the callback that opens log-in.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        started(LoginActivity.class);
        // The pager still completes the move to item 3, the page ll_five selects, even though
        // log-in is started.
        assertEquals(3, pager.getCurrentItem());
    }

    /** A VIP gets the VIP colour and the framed avatar; an ordinary user the plain one. */
    @Test
    public void tabShowsTheAccountVipAndNot() throws Exception {
        signIn(VIP_PHONE, PWD);
        View tab = profileTab();
        assertEquals("小绵羊", text(tab, R.id.tv_nickname));
        assertEquals("喜欢汉服和手作的小绵羊", text(tab, R.id.tv_gxqm));
        assertEquals("2", text(tab, R.id.tv_level_num));
        assertEquals("2", text(tab, R.id.tv_gz_num));
        assertEquals("1", text(tab, R.id.tv_fans_num));
        assertEquals("2", text(tab, R.id.tv_fb_num));
        // The resolved colour integer is compared with the nickname's current text colour. The
        // plain account below must not match it.
        int vip = shell.get().getResources().getColor(R.color.vip_color);
        assertEquals(vip, ((TextView) tab.findViewById(R.id.tv_nickname)).getCurrentTextColor());
        // The two avatar views are exclusive: the VIP shows rl_pic with main_img_user_pic gone,
        // and the plain account reverses both.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_pic).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.main_img_user_pic).getVisibility());
        // a refresh answered after the shell is gone is let be
        refreshThenLeave(tab.findViewById(R.id.springview), shell);

        // Clearing all Hawk keys drops the stored session, so the next signIn and shell belong
        // only to the plain account.
        Hawk.deleteAll();
        signIn(PLAIN_PHONE, PWD);
        tab = profileTab();
        assertEquals("画师阿青", text(tab, R.id.tv_nickname));
        assertNotEquals(vip, ((TextView) tab.findViewById(R.id.tv_nickname)).getCurrentTextColor());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_pic).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.main_img_user_pic).getVisibility());
        shell.pause().resume();   // a resume redraws, starting no endless animator on the hidden framed avatar
        assertEquals(0, animators(tab.findViewById(R.id.img_user_pic)));
    }

    /** Once a day: the label stops a second tap, and the backend refuses a second sign-in anyway. */
    @Test
    public void signInOncePerDay() throws Exception {
        signIn(VIP_PHONE, PWD);
        View tab = profileTab();
        click(tab.findViewById(R.id.tv_qd));
        assertTrue(dialog(), dialog().contains("签到成功~"));
        assertEquals("已签到", text(tab, R.id.tv_qd));
        // A fresh run shows this account at 130/200 on the level screen, so one sign-in adds 10
        // experience: 130 + 10 = 140.
        assertEquals("140", account("U1").getString("Exp"));
        click(tab.findViewById(R.id.tv_qd));
        // The second tap is answered locally by a toast, because the label already reads
        // signed-in.
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        // The first shell is torn down fully, so only the shell built next reacts to the following
        // tap.
        shell.pause().stop().destroy();

        // Deleting just TodayTime removes the local record of today's sign-in. The tap then
        // reaches the backend, which refuses it, and Exp staying at 140 shows no second award.
        Hawk.delete("TodayTime");
        tab = profileTab();
        click(tab.findViewById(R.id.tv_qd));
        assertEquals("今天已经签到过了，明天再来吧~", ShadowToast.getTextOfLatestToast());
        assertEquals("140", account("U1").getString("Exp"));
    }

    @Test
    public void avatarAndBackgroundUploadThroughThePicker() throws Exception {
        signIn(VIP_PHONE, PWD);
        // Granting CAMERA up front lets the photo option chosen later go ahead without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        picture("me.png");
        View tab = profileTab();
        click(tab.findViewById(R.id.img_user_pic));
        sheet("从相册上传");
        pick(shell.get(), "me.png");
        // The upload finishes asynchronously, so the dialog text is polled rather than read once.
        assertTrue(dialog(), await(() -> dialog().contains("上传成功")));
        String head = account("U1").getString("HeadImg");
        // The server stores the upload under its upload/ path and writes that URL into the
        // account's HeadImg.
        assertTrue(head, head.startsWith(server.url() + "upload/"));
        // The locally stored usermark must carry the new URL too, or the tab would keep showing
        // the old avatar from the cache.
        assertTrue(Hawk.get("usermark").toString().contains(head));

        click(tab.findViewById(R.id.ll_bg));
        sheet("拍照");
        pick(shell.get(), "me.png");
        assertTrue(dialog(), await(() -> dialog().contains("上传成功")));
        String bg = account("U1").getString("BackgroundImg");
        // The background must be its own upload, not the avatar URL reused.
        assertTrue(bg, bg.startsWith(server.url() + "upload/") && !bg.equals(head));
    }

    @Test
    public void memberPageReloadsOnReturnAndMessageOpensThePost() throws Exception {
        signIn(VIP_PHONE, PWD);
        View tab = profileTab();
        click(tab.findViewById(R.id.tv_mine_vip));
        Intent member = started(WebViewActivity.class);
        // The member page is loaded with the account's Mark, here U1, as a query parameter.
        assertEquals(server.url() + "Index/Member?Mark=U1", member.getStringExtra("url"));
        WebViewActivity page = open(WebViewActivity.class, member);
        assertEquals("我的会员", text(page, R.id.tvfoodtitle));
        // The nickname is changed on the server directly, so only a reload by the tab can bring it
        // to the screen.
        api("AM_UserNName", "Mark", "U1", "NName", "会员小绵羊");
        // Even a cancelled result from the web page makes the tab reload, and the tab is polled
        // until the new name appears.
        shadowOf(shell.get()).receiveResult(member, Activity.RESULT_CANCELED, null);
        assertTrue(await(() -> text(tab, R.id.tv_nickname).equals("会员小绵羊")));

        // U3 liked U1's post D3: the message page lists it, and its bridge opens that post
        click(tab.findViewById(R.id.ll_message));
        Intent messages = started(WebViewActivity.class);
        // Fetching the page directly shows its markup calls the plmessage bridge with post id D3.
        assertTrue(get(messages.getStringExtra("url")).contains("plmessage.OnSuccess('D3')"));
        page = open(WebViewActivity.class, messages);
        assertEquals("消息", text(page, R.id.tvfoodtitle));
        // Robolectric's WebView shadow keeps each interface registered through
        // addJavascriptInterface under its name, so the app's bridge object can be taken out and
        // called.
        Object bridge = shadowOf(first(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("plmessage");
        Method onSuccess = bridge.getClass().getMethod("OnSuccess", String.class);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        onSuccess.setAccessible(true);
        onSuccess.invoke(bridge, "D3");
        assertEquals("D3", started(DT_DetailActivity.class).getStringExtra("fb_mark"));
    }

    @Test
    public void nicknameAndSignatureAreSavedAndShown() throws Exception {
        signIn(VIP_PHONE, PWD);
        View tab = profileTab();
        click(tab.findViewById(R.id.tv_nickname));
        Mine_Setting_NickNameActivity name = open(Mine_Setting_NickNameActivity.class, started(Mine_Setting_NickNameActivity.class));
        // Submitting an empty field is refused before any request is sent.
        click(name, R.id.tv_submit);
        assertTrue(dialog(), dialog().contains("昵称不能为空"));
        type(name, R.id.et_name, "绵绵");
        click(name, R.id.tv_submit);
        assertTrue(name.isFinishing());
        assertEquals("绵绵", account("U1").getString("NName"));

        click(tab.findViewById(R.id.tv_gxqm));
        Intent gxqm = started(Mine_GXQMActivity.class);
        // The signature screen receives the whole account as a serialised UserInfoBean, keyed by
        // userinfo.
        assertEquals("U1", ((UserInfoBean) gxqm.getSerializableExtra("userinfo")).getMark());
        Mine_GXQMActivity sign = open(Mine_GXQMActivity.class, gxqm);
        type(sign, R.id.et_content, "今天也要穿汉服");
        click(sign, R.id.tv_submit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sign.isFinishing());
        assertEquals("今天也要穿汉服", account("U1").getString("PersonalityName"));

        // The tab is expected to reload its account data on resume. settle() lets that reload
        // finish before the signature is read.
        shell.pause().resume();
        settle();
        assertEquals("今天也要穿汉服", text(tab, R.id.tv_gxqm));
    }

    /** The checks in order, a wrong old password refused, then the new one logs in. */
    @Test
    public void passwordChecksAndChange() {
        signIn(VIP_PHONE, PWD);
        Mine_Setting_PasswordActivity a = open(Mine_Setting_PasswordActivity.class);
        // Each row holds the old password, the new one, its confirmation and the expected message.
        // Each row passes one more check than the row before it, so the message shows which check
        // stops it. "12345" has 5 characters, below the minimum of 6; the 17-digit value is one
        // over the limit of 16. The last row passes every local check, and only the server rejects
        // the wrong old password.
        String[][] cases = {
                {"", "", "", "请填写原密码"},
                {PWD, "", "", "请填写新密码"},
                {PWD, "12345", "12345", "新密码长度必须6位以上"},
                {PWD, "12345678901234567", "12345678901234567", "新密码长度不能大于16位"},
                {PWD, "abcdef", "abcdeg", "两次新密码不一样"},
                {"654321", "abcdef", "abcdef", "原密码错误"}};
        // All three fields are retyped on each pass, so text left from the previous row never
        // leaks into the next.
        for (String[] c : cases) {
            type(a, R.id.et_yuanpass, c[0]);
            type(a, R.id.et_newpass, c[1]);
            type(a, R.id.et_newpass_two, c[2]);
            click(a, R.id.tv_submit);
            assertTrue(c[3] + " / " + dialog(), dialog().contains(c[3]));
        }
        // Before the change, the original password still matches the account.
        assertNotNull(server.accountJson(VIP_PHONE, PWD));
        // Only the old-password field is retyped. Both new-password fields still hold abcdef from
        // the last row.
        type(a, R.id.et_yuanpass, PWD);
        click(a, R.id.tv_submit);
        assertEquals("修改成功,下一次登录起效", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.accountJson(VIP_PHONE, "abcdef"));
        // After the change, the original password no longer matches, so it was replaced rather
        // than added.
        assertNull(server.accountJson(VIP_PHONE, PWD));
    }

    /** Account security: the UID, a new phone by SMS code, and the background screen with the current background. */
    @Test
    public void accountSecurityPhoneAndBackground() throws Exception {
        signIn(VIP_PHONE, PWD);
        click(open(Mine_SettingActivity.class), R.id.tv_account_security);
        Mine_AccountSecurityActivity sec = open(Mine_AccountSecurityActivity.class, started(Mine_AccountSecurityActivity.class));
        assertEquals("100001", text(sec, R.id.tv_uid));

        click(sec, R.id.ll_phone);
        Mine_Setting_PhoneActivity phone = open(Mine_Setting_PhoneActivity.class, started(Mine_Setting_PhoneActivity.class));
        type(phone, R.id.et_uname, "13800000009");
        type(phone, R.id.et_yzm, "8444");   // before any code is sent
        click(phone, R.id.tv_submit);
        // The code is refused because none has been sent to this number yet.
        assertTrue(dialog(), dialog().contains("验证码错误"));
        click(phone, R.id.tv_send);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the last code sent to each number. The test reads it instead of
        // guessing it.
        String code = server.lastSmsCode("13800000009");
        assertNotNull(server.smsLog().toString(), code);
        type(phone, R.id.et_yzm, code);
        click(phone, R.id.tv_submit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isFinishing());
        // The account now answers to the new number with the unchanged password.
        assertNotNull(server.accountJson("13800000009", PWD));

        click(sec, R.id.ll_nickname);   // a new nickname, then the background: the nickname stays
        Mine_Setting_NickNameActivity name = open(Mine_Setting_NickNameActivity.class, started(Mine_Setting_NickNameActivity.class));
        type(name, R.id.et_name, "绵绵");
        click(name, R.id.tv_submit);
        assertTrue(name.isFinishing());
        picture("wall.png");
        click(sec, R.id.ll_background);
        Intent bgIntent = started(Mine_Mine_User_BackgroundActivity.class);
        // The background screen is given the account's current background URL in the serialised
        // bean.
        assertEquals(server.url() + "img/bg_u1.png", ((UserInfoBean) bgIntent.getSerializableExtra("userinfo")).getBackgroundImg());
        Mine_Mine_User_BackgroundActivity bg = open(Mine_Mine_User_BackgroundActivity.class, bgIntent);
        click(bg, R.id.tv_update_bg);
        sheet("从相册上传");
        pick(bg, "wall.png");
        assertTrue(dialog(), await(() -> dialog().contains("上传成功")));
        String url = account("U1").getString("BackgroundImg");
        assertTrue(url, url.startsWith(server.url() + "upload/"));
        assertTrue(Hawk.get("usermark").toString().contains(url));
        // A tab built after the background upload still shows the nickname set just before it, so
        // the upload did not overwrite that field.
        assertEquals("绵绵", text(profileTab(), R.id.tv_nickname));
    }

    @Test
    public void levelShowsExperienceAndHelp() {
        signIn(VIP_PHONE, PWD);
        Mine_LevelActivity a = open(Mine_LevelActivity.class);
        assertEquals("2", text(a, R.id.tv_level));
        assertEquals("130/200", text(a, R.id.tv_level_jy));
        // The bar shows 130 of 200 as a percentage: 130 × 100 / 200 = 65.
        assertEquals(65, ((ProgressView) a.findViewById(R.id.pv)).getProgress());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_pic).getVisibility());
        click(a, R.id.img_know);
        // The help button opens a dialog whose content includes an image.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class));
    }

    /** A VIP switches the watermark off and on and edits it; a non-VIP is told only members can. */
    @Test
    public void watermarkVipAndNot() throws Exception {
        signIn(VIP_PHONE, PWD);
        Mine_Watermark_SettingActivity a = open(Mine_Watermark_SettingActivity.class);
        // settle() lets the screen's load finish before the switch and text are read.
        settle();
        SwitchButton sw = a.findViewById(R.id.switch_main);
        assertTrue(sw.isChecked());
        assertEquals("@小绵羊 · 爱绵", text(a, R.id.et_sy1));
        // Switching off hides the watermark editor and stores "0" on the server.
        click(sw);
        assertEquals(View.GONE, a.findViewById(R.id.ll_shuiyin).getVisibility());
        assertEquals("0", account("U1").getString("Watermark"));
        click(sw);
        assertEquals("1", account("U1").getString("Watermark"));
        // Switching back on restores both the flag and the previous watermark id.
        assertEquals("W1", account("U1").getString("WatermarkID"));
        type(a, R.id.et_sy1, "小绵羊的水印");
        click(a, R.id.tv_submit);
        assertEquals("水印修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The first entry of the server's watermark list carries the edited text in HContent.
        assertEquals("小绵羊的水印", api("AM_WatermarkList", "Mark", "U1").getJSONObject("Data").getJSONArray("list")
                .getJSONObject(0).getString("HContent"));

        Hawk.deleteAll();
        signIn(PLAIN_PHONE, PWD);
        a = open(Mine_Watermark_SettingActivity.class);
        // A non-VIP is warned on opening, gets a disabled switch, and is refused again with a
        // second message on submit.
        assertTrue(dialog(), dialog().contains("只有会员才可以修改水印噢！"));
        assertFalse(((SwitchButton) a.findViewById(R.id.switch_main)).isEnabled());
        click(a, R.id.tv_submit);
        assertTrue(dialog(), dialog().contains("只有会员才可以修改噢！"));
    }

    @Test
    public void specialEffectsRestartTheShellWithTheCube() throws Exception {
        signIn(VIP_PHONE, PWD);
        Mine_SettingActivity set = open(Mine_SettingActivity.class);
        click(set, R.id.switch_special);
        // The setting is stored in Hawk as the string "1" or "0", and toggling it starts a new
        // MainActivity.
        assertEquals("1", Hawk.get("texiao"));
        MainActivity main = open(MainActivity.class, started(MainActivity.class));
        assertTrue(transformer(main) instanceof CubeOutTransformer);

        set = open(Mine_SettingActivity.class);
        assertTrue(((SwitchButton) set.findViewById(R.id.switch_special)).isChecked());
        click(set, R.id.switch_special);
        assertEquals("0", Hawk.get("texiao"));
        main = open(MainActivity.class, started(MainActivity.class));
        // With the effect off, the pager has no transformer at all, so the field reads null.
        assertNull(transformer(main));
    }

    @Test
    public void settingsScreensOpen() throws Exception {
        signIn(VIP_PHONE, PWD);
        Mine_SettingActivity set = open(Mine_SettingActivity.class);
        click(set, R.id.tv_aboutme);
        Mine_Setting_AboutmeActivity about = open(Mine_Setting_AboutmeActivity.class, started(Mine_Setting_AboutmeActivity.class));
        // The version label is "V" followed by the installed package's versionName.
        assertEquals("V" + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName, text(about, R.id.tv_version));
        click(set, R.id.tv_message_setting);
        open(Mine_Message_SettingActivity.class, started(Mine_Message_SettingActivity.class));
        click(set, R.id.tv_more_language);
        open(Mine_Setting_LanguageActivity.class, started(Mine_Setting_LanguageActivity.class));
        click(set, R.id.tv_privacy_setting);
        Mine_Privacy_SettingActivity privacy = open(Mine_Privacy_SettingActivity.class, started(Mine_Privacy_SettingActivity.class));
        click(privacy, R.id.tv_blacklist);
        Mine_Privacy_Setting_BlacklistActivity black = open(Mine_Privacy_Setting_BlacklistActivity.class,
                started(Mine_Privacy_Setting_BlacklistActivity.class));
        ViewGroup list = black.findViewById(R.id.recyclerView);
        // The blacklist must have at least one row, and its first row's button asks for
        // confirmation before unblocking.
        assertTrue(list.getChildCount() > 0);
        click(list.getChildAt(0).findViewById(R.id.tv_gz));
        assertTrue(dialog(), dialog().contains("确定取消拉黑？"));
    }

    /** Screens nothing in the app opens still open. */
    @Test
    public void unreachableScreensOpen() {
        signIn(VIP_PHONE, PWD);
        Mine_AddressManageActivity address = open(Mine_AddressManageActivity.class);
        click(address, R.id.tv_submit);
        open(Mine_Address_AddActivity.class, started(Mine_Address_AddActivity.class));
        for (Class<? extends Activity> c : java.util.Arrays.asList(Mine_FootprintActivity.class, Mine_Setting_IdentityActivity.class,
                Mine_Setting_SizeActivity.class, Mine_Mine_User_PicActivity.class)) {
            // An activity that finished itself during setup would report isFinishing, so false
            // means each screen stayed open.
            assertFalse(c.getSimpleName(), open(c).isFinishing());
        }
    }

    private static Object transformer(MainActivity main) throws Exception {
        // ViewPager has no getter for its page transformer, so the private field is read by
        // reflection from the shell's pager.
        Field f = ViewPager.class.getDeclaredField("mPageTransformer");
        f.setAccessible(true);
        return f.get(main.findViewById(R.id.fl_vp));
    }
}
