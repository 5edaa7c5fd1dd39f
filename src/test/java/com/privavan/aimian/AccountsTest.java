/*
 * Robolectric tests that drive the account flows through the app's real screens: registration with
 * an SMS code, phone login, QQ and WeChat sign-in, the agreement page and logging out. Helpers
 * click a view and then call settle(), read and press dialogs found through ShadowDialog, and take
 * each started intent from the activity's shadow before building that activity with setup(). Login
 * state is checked in Hawk's "usermark" JSON. server, settle, await, signIn and dump are inherited
 * from AppTest, and server's account, SMS and agreement answers are what the assertions compare
 * against.
 */
package com.privavan.aimian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.hawk.Hawk;
import com.privavan.aimian.business.MainActivity_Business;
import com.privavan.aimian.business.fragment.index_business_first_Fragment;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.privavan.aimian.publicactivity.RegisterActivity;
import com.privavan.aimian.publicactivity.WebViewActivity;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.mine.Mine_SettingActivity;
import com.privavan.aimian.user.fragment.index_five_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: register, log in, sign in with QQ or WeChat, log out. */
public class AccountsTest extends AppTest {

    // ---- helpers ----

    private static void click(Activity a, int id) {
        // settle() follows every click so that the next assertion sees the work the click started.
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Typing only sets the text and doesn't settle; the field is read when the next click runs.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The texts of the latest dialog (PromptDialog's warnings and sheets). */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog yet this returns "", so a contains(...) check fails as an assertion
        // instead of throwing.
        return d == null ? "" : dump(d.getWindow().getDecorView(), "");
    }

    /** Clicks the button of the latest dialog that reads the text. */
    private static void clickDialogButton(String text) {
        // This expects a dialog to exist; with none, getLatestDialog is null and the call throws.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        settle();
    }

    /**
     * A depth-first search that returns the first match in child order. contentEquals compares the
     * text's characters, so styled text matches too.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // For a view that isn't a ViewGroup the loop ends at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * The same depth-first walk, matching by class; the root itself is checked first.
     */
    private static <T extends View> T find(Class<T> type, View v) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(type, ((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("nothing started", intent);
        // The started class is checked before building, so a wrong target fails with both names
        // shown.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, as a launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity a) {
        // Each call consumes the next started intent, so a later assertNull(next(a)) proves
        // nothing more was started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // A missing fragment fails the test here rather than returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String stored(String key) {
        // Returns null when nobody is signed in, so assertions can tell a guest from a missing
        // field.
        return Hawk.contains("usermark") ? JSON.parseObject(Hawk.get("usermark").toString()).getString(key) : null;
    }

    /** Taps the shell's profile tab; the pager scrolls there frame by frame, as a display would draw it. */
    private static void profileTab(MainActivity main) {
        click(main, R.id.ll_five);
        ViewPager pager = main.findViewById(R.id.fl_vp);
        // 60 frames of 16 ms advance about 960 ms. computeScroll moves the pager's scroller on
        // each frame, since nothing draws under Robolectric.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** The guest taps the profile tab and is sent to log in. */
    private static LoginActivity loginFromProfileTab(MainActivity main) {
        profileTab(main);
        // A guest on the profile tab must start LoginActivity; open fails otherwise.
        return open(LoginActivity.class, next(main));
    }

    private static void logIn(LoginActivity login, String phone, String pwd) {
        type(login, R.id.et_uname, phone);
        type(login, R.id.et_pass, pwd);
        click(login, R.id.tv_login);
        // Waits until the login screen finishes; callers assert on isFinishing themselves
        // afterwards.
        await(login::isFinishing);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // "\\A" matches only at the start of the input, so the whole body comes back as one
            // token; an empty body makes next() throw.
            return s.useDelimiter("\\A").next();
        }
    }

    // ---- jobs ----

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        // The flow starts as a guest in the shell, so LoginActivity stays underneath registration.
        LoginActivity login = loginFromProfileTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        click(login, R.id.tv_register);
        RegisterActivity reg = open(RegisterActivity.class, next(login));
        type(reg, R.id.et_uname, "13600000009");
        click(reg, R.id.tv_send);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The server records the code per number, and the SMS log becomes the failure message.
        String code = server.lastSmsCode("13600000009");
        assertNotNull(server.smsLog().toString(), code);
        // On the register screen, et_pass takes the SMS code and et_password takes the new
        // password.
        type(reg, R.id.et_pass, code);
        type(reg, R.id.et_password, "abc123");
        click(reg, R.id.tv_login);
        assertTrue(await(reg::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The earlier login screen is reused once registration closes.
        logIn(login, "13600000009", "abc123");
        assertTrue(login.isFinishing());
        assertEquals("13600000009", stored("CellPhone"));
    }

    @Test
    public void logInShowsTheAccountOnTheProfileTab() {
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = loginFromProfileTab(shell.get());
        logIn(login, "13800000001", "123456");
        assertTrue(login.isFinishing());
        // This account stores Mark "U1" and Mold "0", and with that Mold the login starts no other
        // screen.
        assertEquals("U1", stored("Mark"));
        assertEquals("0", stored("Mold"));
        assertNull(next(login));

        // Pausing and resuming gives the shell the chance to read the new login before the tab is
        // shown again.
        shell.pause().resume();
        profileTab(shell.get());
        View profile = fragment(shell.get(), index_five_Fragment.class).getView();
        // The expected nickname comes from the server's record, not from a literal.
        String nick = JSON.parseObject(server.accountJson("13800000001", "123456")).getString("NName");
        assertEquals(nick, ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        assertNull(next(shell.get()));
    }

    @Test
    public void logInChecksTheFieldsAndShowsTheBackendsRefusal() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login);
        // Empty fields are reported right after the click, with no await, and the phone is checked
        // before the password.
        assertTrue(dialogText().contains("请输入爪机号"));
        type(login, R.id.et_uname, "13800000001");
        click(login, R.id.tv_login);
        assertTrue(dialogText().contains("请输入密码"));
        type(login, R.id.et_pass, "wrong1");
        click(login, R.id.tv_login);
        // The wrong password is judged by the backend, so the check waits for its reply.
        assertTrue(await(() -> dialogText().contains("密码错误")));
        assertFalse(Hawk.contains("usermark"));
        assertFalse(login.isFinishing());
        type(login, R.id.et_uname, "商家");   // a word as the name is asked of the backend too
        click(login, R.id.tv_login);
        assertTrue(await(() -> dialogText().contains("该手机号未注册")));
        assertNull(next(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqAndWeChatSignInBindTheIdentityToOneAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // QQ sign-in is expected to finish without any typed input.
        click(login, R.id.img_qq);
        assertTrue(await(login::isFinishing));
        String qq = stored("Mark");
        assertNotNull(qq);
        assertEquals("QQ用户", stored("NName"));

        // Clearing Hawk signs out, so the second QQ sign-in starts as a guest; getting the same
        // Mark shows it reached the same account.
        Hawk.deleteAll();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.img_qq);
        assertTrue(await(login::isFinishing));
        assertEquals(qq, stored("Mark"));

        Hawk.deleteAll();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.img_wx);
        assertTrue(await(login::isFinishing));
        assertEquals("微信用户", stored("NName"));
        // WeChat yields a Mark different from QQ's, so it is a separate account.
        assertNotEquals(qq, stored("Mark"));
    }

    @Test
    public void aSellerIsTakenToTheSellerShell() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_uname, "13900000002");
        type(login, R.id.et_pass, "123456");
        click(login, R.id.tv_login);
        // Mold "1" marks the seller, and the test waits until it is stored.
        assertTrue(await(() -> "1".equals(stored("Mold"))));
        Intent shell = next(login);
        assertNotNull(shell);
        assertEquals(MainActivity_Business.class.getName(), shell.getComponent().getClassName());
        // resolveActivity confirms that the intent names an activity the package declares.
        assertNotNull(login.getPackageManager().resolveActivity(shell, 0));

        // the next start with the seller stored
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the seller already stored, starting the buyer shell immediately starts the seller
        // shell.
        MainActivity_Business business = open(MainActivity_Business.class, next(main));
        // settle() lets the seller shell's first fragment bind the stored name.
        settle();
        View profile = fragment(business, index_business_first_Fragment.class).getView();
        assertEquals(stored("NName"), ((TextView) profile.findViewById(R.id.tv_business_name)).getText().toString());
    }

    @Test
    public void theAgreementOpensFromLoginAndRegister() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Both screens must open the same agreement page in the same way.
        for (Activity a : new Activity[]{login, reg}) {
            click(a, R.id.tv_xieyi);
            Intent intent = next(a);
            assertEquals(server.url() + "Index/Agreement", intent.getStringExtra("url"));
            WebViewActivity page = open(WebViewActivity.class, intent);
            assertEquals("用户协议", ((TextView) page.findViewById(R.id.tvfoodtitle)).getText().toString());
            // The WebView sits somewhere inside ll_web, so it is found by type.
            WebView web = find(WebView.class, page.findViewById(R.id.ll_web));
            assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        }
        // A real HTTP fetch checks that the server itself serves the agreement text.
        assertTrue(fetch(server.url() + "Index/Agreement").contains("用户协议"));
    }

    @Test
    public void logOutFromSettingsLeavesAGuest() {
        // signIn stores the account without going through the screens.
        signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        profileTab(main);
        fragment(main, index_five_Fragment.class).getView().findViewById(R.id.tv_setting).performClick();
        settle();
        Mine_SettingActivity settings = open(Mine_SettingActivity.class, next(main));
        click(settings, R.id.tv_logout);
        assertTrue(dialogText().contains("是否退出当前账号？"));
        clickDialogButton("确定");
        assertFalse(Hawk.contains("usermark"));
        // Confirming finishes both the shell and settings before a fresh shell is started.
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertGuestShell(open(MainActivity.class, next(settings)));
    }

    @Test
    public void logOutFromTheSellerProfileLeavesAGuest() {
        signIn("13900000002", "123456");
        MainActivity_Business business = Robolectric.buildActivity(MainActivity_Business.class).setup().get();
        settle();
        fragment(business, index_business_first_Fragment.class).getView().findViewById(R.id.tv_logout).performClick();
        settle();
        // The seller profile's logout asks for the same confirmation as settings.
        clickDialogButton("确定");
        assertFalse(Hawk.contains("usermark"));
        assertTrue(business.isFinishing());
        assertGuestShell(open(MainActivity.class, next(business)));
    }

    private static void assertGuestShell(MainActivity main) {
        // A guest shell must start nothing on its own and must send the profile tab to login.
        settle();
        assertNull(next(main));
        loginFromProfileTab(main);
    }

    // ---- rules and error paths ----

    @Test
    public void registerRefusesABadPhoneAndARegisteredNumber() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg, R.id.tv_login);
        assertTrue(dialogText().contains("请填写正确的手机号"));
        // A seven-digit number is refused before sending, so no SMS is logged.
        type(reg, R.id.et_uname, "1380000");
        click(reg, R.id.tv_send);
        assertTrue(dialogText().contains("请填写正确的手机号"));
        assertTrue(server.smsLog().isEmpty());

        type(reg, R.id.et_uname, "13600000008");   // no code sent yet: any code is wrong
        type(reg, R.id.et_pass, "8444");
        type(reg, R.id.et_password, "abc123");
        click(reg, R.id.tv_login);
        assertTrue(dialogText().contains("验证码错误"));
        // This sends a code to 13600000008, which is used below.
        click(reg, R.id.tv_send);
        type(reg, R.id.et_pass, server.lastSmsCode("13600000008"));
        type(reg, R.id.et_uname, "13600000007");   // the code belongs to the number it was sent to
        click(reg, R.id.tv_login);
        assertTrue(dialogText().contains("验证码错误"));
        // No account exists for the number the code was misused on.
        assertNull(server.accountJson("13600000007", "abc123"));

        type(reg, R.id.et_uname, "13800000001");
        click(reg, R.id.tv_send);
        type(reg, R.id.et_pass, server.lastSmsCode("13800000001"));
        type(reg, R.id.et_password, "abc123");
        click(reg, R.id.tv_login);
        // A registered number passes the code check and is then refused by the backend instead.
        assertTrue(await(() -> dialogText().contains("该手机号已注册")));
        assertFalse(reg.isFinishing());
        // The null shows registration did not give the existing number the password abc123.
        assertNull(server.accountJson("13800000001", "abc123"));
    }
}
