/*
 * Robolectric tests that drive the account screens end to end against Backend: tab switching and
 * double Back on the main screen, password login, WeChat and QQ sign-in with binding, registration
 * and password reset. Each test starts real activities through AppDriver, types into fields and
 * clicks buttons, then follows the activities the app starts and checks the toasts and what
 * PreferencesUtils stored. Backend.fail makes the next calls to a route fail, so failure paths run
 * through the same screens. After every test, settle waits for requests and closes the windows.
 */
package com.blog.www.kamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.blog.www.kamin.activity.ForgetActivity;
import com.blog.www.kamin.activity.LoginActivity;
import com.blog.www.kamin.activity.RegisterActivity;
import com.blog.www.kamin.activity.ThirdPartyLoginActivity;
import com.blog.www.kamin.activity.WelcomeActivity;
import com.blog.www.kamin.chat.common.CCPAppManager;
import com.blog.www.kamin.chat.ui.LauncherActivity;
import com.blog.www.kamin.chat.ui.SDKCoreHelper;
import com.blog.www.kamin.fragment.FragmentLearn;
import com.blog.www.kamin.fragment.FragmentLook;
import com.blog.www.kamin.fragment.FragmentMe;
import com.blog.www.kamin.fragment.FragmentMyIndex;
import com.blog.www.kamin.fragment.FragmentYi;
import com.blog.www.kamin.utils.HDHelper;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.yuntongxun.ecsdk.ECDevice;

import cn.sharesdk.framework.PlatformDb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2-8: main tabs and double Back, password login, WeChat/QQ login and binding, register, reset password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * The application whose shared preferences the login checks read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void settle() {
        // Without this, a late network answer could lay out a screen during the following test.
        AppDriver.settle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void toast(String text) {
        // Polls for up to 5 s because the toast usually follows a network answer; the failure
        // message names the last toast seen, which shows when a different one came instead.
        assertTrue("toast " + text + ", seen " + AppDriver.lastToast(), AppDriver.waitFor(() -> text.equals(AppDriver.lastToast()), 5000));
    }

    private static void follows(Class<?>... screens) {
        // Each class must be the next activity started, in the given order, within 5 s each; if
        // none starts, followNext gives null and getClass throws instead of an assertion failing.
        for (Class<?> c : screens) assertEquals(c, AppDriver.followNext(5000).getClass());
    }

    /** Gets a verify code for the mobile through the screen's get-code button and types it in. */
    private static String code(Activity a, String mobile) throws Exception {
        type(a, R.id.mobileEditText, mobile);
        click(a, R.id.user_get_verify);
        toast("验证码已发送");
        // The code is read from Backend by mobile, once the send toast shows the screen requested
        // it.
        type(a, R.id.verifyEditText, Backend.smsCode(mobile));
        return mobile;
    }

    private void assertLoggedIn(JsonObject u, String token) {
        // The stored id, token and username must match the server's user; the token parameter
        // names the field that carries it, "token" after a password login and "user_token" after a
        // third-party one.
        assertEquals(u.get("id").getAsInt(), PreferencesUtils.getInt(app, "id"));
        assertEquals(u.get(token).getAsString(), PreferencesUtils.getString(app, "token"));
        assertEquals(u.get("username").getAsString(), PreferencesUtils.getString(app, "username"));
        // The password typed in these tests must not be what is kept in preferences.
        assertFalse("the password is not kept", "pw123456".equals(PreferencesUtils.getString(app, "password")));
    }

    private static JsonObject login(String nameOrMobile, String password) throws Exception {
        // Asks the backend directly, without any screen; the reset tests read code 1 as a password
        // accepted and 0 as refused.
        return Backend.call("/Public/login", "nameormobile", nameOrMobile, "password", password);
    }

    @Test
    public void mainTabsSwitchFragmentAndColourAndDoubleBackCloses() throws Exception {
        // Stores a signed-in user so that MainActivity opens without a login.
        Backend.loggedIn(app, "tabs");
        MainActivity main = AppDriver.start(MainActivity.class);
        int[] tabs = {R.id.re_index, R.id.re_look, R.id.re_yiti, R.id.re_learn, R.id.re_my};
        int[] labels = {R.id.tv_star, R.id.tv_chat, R.id.tv_address, R.id.tv_learn, R.id.tv_my};
        int[] icons = {R.id.ib_star, R.id.ib_chat, R.id.ib_address, R.id.ib_learn, R.id.ib_me};
        Class<?>[] shown = {FragmentMyIndex.class, FragmentLook.class, FragmentYi.class, FragmentLearn.class, FragmentMe.class};
        int on = main.getResources().getColor(R.color.main_color);
        // The tabs are visited out of order, so every switch leaves a different tab and lands on
        // one that was not just shown.
        for (int t : new int[]{3, 1, 4, 2, 0}) {
            click(main, tabs[t]);
            AppDriver.idle(0);
            // Only the chosen tab's fragment may be visible; every other added fragment must be
            // hidden.
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                assertEquals(f.getClass().getSimpleName(), f.getClass() != shown[t], f.isHidden());
            for (int i = 0; i < 5; i++) {
                // Exactly the chosen tab has its label in the main colour and its icon selected.
                assertEquals(i == t, ((TextView) main.findViewById(labels[i])).getCurrentTextColor() == on);
                assertEquals(i == t, main.findViewById(icons[i]).isSelected());
            }
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed and only warns with a toast; the second finishes the
        // activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", AppDriver.lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void passwordLoginReachesMainWithTheLoginStored() throws Exception {
        JsonObject u = Backend.newUser("pwlogin");
        LoginActivity login = AppDriver.start(LoginActivity.class);
        type(login, R.id.usernameEditText, u.get("mobile").getAsString());
        type(login, R.id.passwordEditText, "pw123456");
        // Saves a picture of the filled login form for a person to look at.
        AppDriver.screenshot(login, "login");
        click(login, R.id.loginButton);
        // A good login passes through LauncherActivity before MainActivity opens.
        follows(LauncherActivity.class, MainActivity.class);
        assertLoggedIn(u, "token");
    }

    @Test
    public void passwordLoginAsksForAnAccountAndShowsTheServersMessage() throws Exception {
        String name = Backend.newUser("badpw").get("username").getAsString();
        LoginActivity login = AppDriver.start(LoginActivity.class);
        // No account typed: the screen refuses before making any request.
        type(login, R.id.passwordEditText, "pw123456");
        click(login, R.id.loginButton);
        toast("请输入账号或者手机号！");
        type(login, R.id.usernameEditText, name);
        type(login, R.id.passwordEditText, "wrong");
        click(login, R.id.loginButton);
        // The expected toast is the message the server itself gives for the same wrong password,
        // so the test depends on the app passing it on rather than on its wording.
        toast(login(name, "wrong").get("message").getAsString());
        // A refused login stores no token and leaves the screen open.
        assertNull(PreferencesUtils.getString(app, "token"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginsThatFailOrGetAnErrorPageCloseTheDialogAndStay() throws Exception {
        LoginActivity login = AppDriver.start(LoginActivity.class);
        type(login, R.id.usernameEditText, Backend.newUser("pwfail").get("mobile").getAsString());
        type(login, R.id.passwordEditText, "pw123456");
        // 503 is a failed HTTP answer and 200 an error page with a success status; both must end
        // in the same toast, with the loading dialog closed.
        for (int status : new int[]{503, 200}) {
            // Cleared so the second round cannot pass on the first round's toast.
            ShadowToast.reset();
            Backend.fail("/Public/login", status, 1);
            click(login, R.id.loginButton);
            toast("注册失败，请检查网络环境");
            assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
        }
        // When the account check after the WeChat button fails, no screen starts and no one is
        // signed in.
        Backend.fail("/Public/checkThreeAccount", 200, 1);
        click(login, R.id.wechat_bt);
        assertNull(AppDriver.followNext(1000));
        assertNull(PreferencesUtils.getString(app, "token"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void unboundWechatOpensBindingAndBindingWithACodeSignsIn() throws Exception {
        LoginActivity login = AppDriver.start(LoginActivity.class);
        click(login, R.id.wechat_bt);
        // The WeChat identity is not bound yet, so the binding screen opens instead of the main
        // one.
        Activity bind = AppDriver.followNext(5000);
        assertEquals(ThirdPartyLoginActivity.class, bind.getClass());
        // The username is the new mobile without its first five characters, so each run gets a
        // fresh name.
        String name = "wx" + code(bind, Backend.newMobile()).substring(5);
        type(bind, R.id.usernameEditText, name);
        type(bind, R.id.passwordEditText, "pw123456");
        click(bind, R.id.loginButton);
        follows(LauncherActivity.class, MainActivity.class);
        // Looks up the WeChat identity (type 1) on the server to check it is now bound to the new
        // name and carries the platform's face picture.
        JsonObject bound = Backend.call("/Public/checkThreeAccount", "tokens", "wx-union-1", "type", "1");
        assertEquals(name, bound.get("username").getAsString());
        assertEquals("the WeChat face", "/Public/images/wx-user-1.png", bound.get("face_pic").getAsString());
        assertLoggedIn(bound, "user_token");
    }

    @Test
    public void bindingClosesWithoutThePlatformsDataAndShowsErrorPagesAsFailures() throws Exception {
        // With no platform data held, the binding screen shows an error and closes at once.
        HDHelper.getHdHelper().setPlatformDb(null);
        Activity bare = AppDriver.start(ThirdPartyLoginActivity.class);
        toast("获取信息错误");
        assertTrue(bare.isFinishing());
        HDHelper.getHdHelper().setPlatformDb(new PlatformDb());
        // Empty platform data and type 1 are enough to open the screen and reach its failure
        // paths.
        Activity bind = AppDriver.start(new Intent(app, ThirdPartyLoginActivity.class).putExtra("type", 1));
        type(bind, R.id.mobileEditText, Backend.newMobile());
        // The code request answers one error page, so sending fails.
        Backend.fail("/Public/bindAccountVerifyCode", 200, 1);
        click(bind, R.id.user_get_verify);
        toast("发送失败");
        type(bind, R.id.usernameEditText, "nobody");
        Backend.fail("/Public/bindThreeAccount", 200, 1);
        click(bind, R.id.loginButton);
        toast("注册失败，请检查网络环境");
        // After the failed bind, the loading dialog is closed and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(bind.isFinishing());
    }

    /** The QQ identity of the ShareSDK stand-in, bound to a user once. */
    private static String[] boundQq() throws Exception {
        // Parameter pairs for the routes: the QQ token and type 2.
        String[] qq = {"tokens", "qq-union-1", "type", "2"};
        // Binds only when the server reports the identity unbound, so later tests reuse the same
        // binding rather than binding again.
        if (!Backend.call("/Public/checkThreeAccount", qq).getAsJsonObject("list").get("bind").getAsBoolean()) {
            String name = Backend.newUser("qq").get("username").getAsString();
            Backend.call("/Public/bindThreeAccount", "nameormobile", name, "password", "pw123456", qq[0], qq[1], qq[2], qq[3]);
        }
        return qq;
    }

    @Test
    public void boundQqSignsInDirectly() throws Exception {
        String[] qq = boundQq();
        LoginActivity login = AppDriver.start(LoginActivity.class);
        click(login, R.id.qq_bt);
        follows(LauncherActivity.class, MainActivity.class);
        // A bound account skips the binding screen, and the login screen finishes.
        assertTrue(login.isFinishing());
        assertLoggedIn(Backend.call("/Public/checkThreeAccount", qq), "user_token");
    }

    @Test
    public void afterAQqSignInTheNextStartReconnectsChatAsThatUser() throws Exception {
        // Finds the user bound to QQ and creates a second user to chat with.
        JsonObject u = Backend.call("/Public/checkThreeAccount", boundQq()), peer = Backend.newUser("peer");
        // Starts from the welcome screen; the screen that follows the launcher offers the QQ
        // button.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        follows(LauncherActivity.class);
        click(AppDriver.followNext(5000), R.id.qq_bt);
        follows(LauncherActivity.class, MainActivity.class);
        // Signing in must also connect the chat SDK.
        assertTrue(AppDriver.waitFor(() -> SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS, 3000));
        AppDriver.idle(200);
        // the process ends: its screens and the chat connection are gone until the next start
        shadowOf(app).clearNextStartedActivities();
        SDKCoreHelper.logout(false);
        // The second start reaches only the launcher, and the chat must reconnect as the QQ user's
        // voip account from what the first sign-in stored.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        follows(LauncherActivity.class);
        assertTrue(AppDriver.waitFor(() -> SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS, 3000));
        assertEquals(u.get("voip_account").getAsString(), CCPAppManager.getClientUser().getUserId());
        // Opens a chat with the peer; the intent this fires is brought up by hand, and a message
        // sent there must show as sent.
        CCPAppManager.startChattingAction(app, peer.get("voip_account").getAsString(), peer.get("username").getAsString());
        Activity chat = AppDriver.start(AppDriver.nextStarted());
        assertTrue(AppDriver.sendChat(chat, "你好"));
    }

    @Test
    public void registerWithACodeOpensTheLauncherSignedIn() throws Exception {
        RegisterActivity reg = AppDriver.start(RegisterActivity.class);
        // The username is built from the mobile without its first five characters.
        String mobile = code(reg, Backend.newMobile()), name = "reg" + mobile.substring(5);
        type(reg, R.id.usernameEditText, name);
        type(reg, R.id.passwordEditText, "pw123456");
        type(reg, R.id.repeatEditText, "pw123456");
        click(reg, R.id.loginButton);
        // Registration signs in by itself, so the launcher and main screen follow with no login
        // screen.
        toast("注册成功，正在登陆！");
        follows(LauncherActivity.class, MainActivity.class);
        // What was stored must match a fresh password login for the same mobile.
        assertLoggedIn(login(mobile, "pw123456"), "token");
    }

    @Test
    public void registerShowsEmptyMobileTakenMobileAndPasswordMismatch() throws Exception {
        String taken = Backend.newUser("taken").get("mobile").getAsString();
        RegisterActivity reg = AppDriver.start(RegisterActivity.class);
        // Asking for a code with no mobile fails on the client.
        click(reg, R.id.user_get_verify);
        toast("手机号不能为空！");
        type(reg, R.id.mobileEditText, taken);
        click(reg, R.id.user_get_verify);
        // A mobile that is already registered is refused when asking for a code.
        toast("该手机号已注册");
        String mobile = code(reg, Backend.newMobile());
        type(reg, R.id.usernameEditText, "reg" + mobile.substring(5));
        type(reg, R.id.passwordEditText, "pw123456");
        type(reg, R.id.repeatEditText, "pw654321");
        click(reg, R.id.loginButton);
        toast("两次输入的密码不一致");
        // Code 0: the mismatch stopped registration, so the mobile cannot log in.
        assertEquals(0, login(mobile, "pw123456").get("code").getAsInt());
    }

    @Test
    public void registerAndItsCodeAnsweredWithAnErrorPageShowTheFailure() throws Exception {
        RegisterActivity reg = AppDriver.start(RegisterActivity.class);
        String mobile = Backend.newMobile();
        type(reg, R.id.mobileEditText, mobile);
        // Only the first code request fails; code() then asks again and succeeds.
        Backend.fail("/Public/sendVerifyCode", 200, 1);
        click(reg, R.id.user_get_verify);
        toast("发送失败");
        code(reg, mobile);
        type(reg, R.id.usernameEditText, "reg" + mobile.substring(5));
        type(reg, R.id.passwordEditText, "pw123456");
        type(reg, R.id.repeatEditText, "pw123456");
        Backend.fail("/Public/register", 200, 1);
        click(reg, R.id.loginButton);
        toast("注册失败，请检查网络环境");
        // A failed registration starts no activity.
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void forgetPasswordWithACodeSetsTheNewOne() throws Exception {
        String mobile = Backend.newUser("forget").get("mobile").getAsString();
        ForgetActivity forget = AppDriver.start(ForgetActivity.class);
        code(forget, mobile);
        type(forget, R.id.passwordEditText, "newpw789");
        type(forget, R.id.repeatEditText, "newpw789");
        click(forget, R.id.loginButton);
        // A reset returns to the login screen, and the toast shows there.
        follows(LoginActivity.class);
        toast("密码已重置，请重新登录");
        // The new password is accepted and the old one refused.
        assertEquals(1, login(mobile, "newpw789").get("code").getAsInt());
        assertEquals(0, login(mobile, "pw123456").get("code").getAsInt());
    }

    @Test
    public void forgetPasswordWantsTheRepeatToMatchAndShowsErrorPagesAsFailures() throws Exception {
        String mobile = Backend.newUser("forget").get("mobile").getAsString();
        ForgetActivity forget = AppDriver.start(ForgetActivity.class);
        type(forget, R.id.mobileEditText, mobile);
        Backend.fail("/Public/sendVerifyCode", 200, 1);
        click(forget, R.id.user_get_verify);
        toast("发送失败");
        code(forget, mobile);
        type(forget, R.id.passwordEditText, "newpw789");
        // The repeat differs from the password in its last character only.
        type(forget, R.id.repeatEditText, "newpw780");
        click(forget, R.id.loginButton);
        toast("两次输入的密码不一致");
        type(forget, R.id.repeatEditText, "newpw789");
        Backend.fail("/Public/forgetPassword", 200, 1);
        click(forget, R.id.loginButton);
        toast("重置密码失败，请检查网络环境");
        assertNull(AppDriver.nextStarted());
        // After the failures, the old password still works.
        assertEquals(1, login(mobile, "pw123456").get("code").getAsInt());
    }
}
