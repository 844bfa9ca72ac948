/*
 * Robolectric tests that drive the account screens by tapping their views. They check results
 * through toasts, visible views, the stored user from LoginBlf and the tokens in the device_info
 * preferences. Verification codes are read from ReplacementServer. breakPath makes a chosen server
 * path fail, and serverUp restores the server. Each test that needs a user registers a fresh
 * mobile number, so accounts never clash between tests. DEMO and DEMO_IDNO are a phone and an ID
 * number the server already has registered.
 */
package com.eldero.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.product.application.control.activity.ForgetPasswordActivity;
import com.eldero.android.product.application.control.activity.HomeActivity;
import com.eldero.android.product.application.control.activity.LoginActivity;
import com.eldero.android.product.application.control.activity.MineSettingActivity;
import com.eldero.android.product.application.control.activity.RegistUserActivity;
import com.eldero.android.product.application.control.activity.RenZhengActivity;
import com.eldero.android.product.application.model.blf.LoginBlf;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.stubserver.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Accounts: register, login, real-name, forget password, logout, each from the screen a user opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTest {
    private static final String PW = "Pass1234", DEMO = "13800138000", DEMO_IDNO = "110101199001011234";
    /**
     * Kept so tests can pause and resume HomeActivity, which makes the 我的 tab reread the user
     * after login, real-name or logout.
     */
    private ActivityController<HomeActivity> home;

    @Test
    public void registerFromLoginScreen() throws Exception {
        // Reaches the form the way a user does: the 我的 tab, then its login entry, then the
        // register link.
        RegistUserActivity reg = open(open(mineTab(), R.id.gologin, LoginActivity.class), R.id.register_user, RegistUserActivity.class);
        String mobile = newMobile();
        type(reg, R.id.user_regist_phone, mobile);
        reg.findViewById(R.id.yanzheng_button).performClick();
        // The code exists only once the stub has issued it, so the test waits rather than reading
        // it at once.
        waitFor(() -> ReplacementServer.lastCode(mobile) != null);
        // While the countdown runs, the code button refuses further taps.
        assertFalse(reg.findViewById(R.id.yanzheng_button).isClickable());
        type(reg, R.id.user_regist_password, PW);
        type(reg, R.id.edit_verification_code, ReplacementServer.lastCode(mobile));
        // a quick second tap: the password is still the one typed
        reg.findViewById(R.id.next).performClick();
        reg.findViewById(R.id.next).performClick();
        // Step one is done when its layout hides and the real-name step appears.
        waitFor(() -> !reg.findViewById(R.id.first_linear).isShown());
        assertTrue(texts(reg).contains("实名认证"));
        // After step one a token is stored, but LoginBlf holds no user yet.
        assertFalse(prefs().getString("json_web_token", "").isEmpty());
        assertNull(new LoginBlf().getuser());
        fillRealName(reg, "李四", "320102199203034567", mobile);
        reg.findViewById(R.id.regist).performClick();
        waitFor(reg::isFinishing);
        UserEntity user = login(mobile, PW);
        // Role 1 marks a real-name verified user; users without verification log in as role 0 in
        // the other tests.
        assertEquals("1", user.getRole());
        assertEquals("李四", user.getIdname());
        assertEquals("320102199203034567", user.getIdno());
    }

    @Test
    public void registerRejectsBadFieldsTakenPhoneAndWrongCode() throws Exception {
        RegistUserActivity reg = Robolectric.buildActivity(RegistUserActivity.class).setup().get();
        String mobile = newMobile();
        // Dropping the first digit leaves a 10-digit number, which the code button rejects as
        // malformed.
        type(reg, R.id.user_regist_phone, mobile.substring(1));
        assertEquals("请输入正确手机号码", toast(reg, R.id.yanzheng_button));
        assertEquals("手机号码不能为空", toast(reg, R.id.next));
        type(reg, R.id.user_regist_phone, mobile);
        assertEquals("密码不能为空", toast(reg, R.id.next));
        type(reg, R.id.user_regist_password, PW);
        assertEquals("验证码不能为空", toast(reg, R.id.next));
        // No code was ever issued for the malformed number.
        assertNull(ReplacementServer.lastCode(mobile.substring(1)));
        // DEMO is already registered, so both the code request and the next step are refused, even
        // with a typed code.
        type(reg, R.id.user_regist_phone, DEMO);
        assertEquals("该手机号已注册", toast(reg, R.id.yanzheng_button));
        type(reg, R.id.edit_verification_code, "123456");
        assertEquals("该手机已被注册", toast(reg, R.id.next));
        type(reg, R.id.user_regist_phone, mobile);
        reg.findViewById(R.id.yanzheng_button).performClick();
        waitFor(() -> ReplacementServer.lastCode(mobile) != null);
        // wrong turns the issued code into a different code of the same length.
        type(reg, R.id.edit_verification_code, wrong(ReplacementServer.lastCode(mobile)));
        assertEquals("短信验证码验证失败", toast(reg, R.id.next));
        // A failed code keeps step one visible and stores no token.
        assertTrue(reg.findViewById(R.id.first_linear).isShown());
        assertEquals("", prefs().getString("json_web_token", ""));
    }

    @Test
    public void loginFromMineTab() throws Exception {
        String mobile = newMobile();
        register(mobile, PW);
        Activity mine = mineTab();
        // While logged out, the tab shows the login/register entry.
        assertTrue(texts(mine).contains("登录/注册"));
        LoginActivity login = open(mine, R.id.gologin, LoginActivity.class);
        type(login, R.id.login_name, mobile);
        type(login, R.id.login_password, PW);
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        UserEntity user = new LoginBlf().getuser();
        assertEquals(mobile, user.getMobile());
        // A freshly registered user without real-name data logs in as role 0.
        assertEquals("0", user.getRole());
        assertFalse(prefs().getString("refresh_token", "").isEmpty());
        // Pausing and resuming makes the tab reread the user, so it now shows the mobile instead
        // of the login entry.
        home.pause().resume();
        assertTrue(texts(mine).contains(mobile));
        assertFalse(texts(mine).contains("登录/注册"));
    }

    @Test
    public void loginNeedsNameAndRightPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checks run in order: empty name, then empty password, then the server.
        assertEquals("请输入用户名", toast(login, R.id.login_button));
        type(login, R.id.login_name, DEMO);
        assertEquals("请输入密码", toast(login, R.id.login_button));
        type(login, R.id.login_password, "Demo12345");
        assertEquals("登录失败", toast(login, R.id.login_button));
        // An unregistered number gets the same generic failure as a wrong password.
        type(login, R.id.login_name, newMobile());
        type(login, R.id.login_password, PW);
        assertEquals("登录失败", toast(login, R.id.login_button));
        // Failed logins keep the screen open and store neither a user nor a token.
        assertFalse(login.isFinishing());
        assertNull(new LoginBlf().getuser());
        assertEquals("", prefs().getString("json_web_token", ""));
        // the profile request fails after a right password
        breakPath("account/user_info", 502, "");
        type(login, R.id.login_name, DEMO);
        type(login, R.id.login_password, "Demo1234");
        assertEquals("登录失败", toast(login, R.id.login_button));
        assertFalse(login.isFinishing());
    }

    @Test
    public void realNameFromMineAvatar() throws Exception {
        String mobile = newMobile();
        register(mobile, PW);
        login(mobile, PW);
        Activity mine = mineTab();
        assertTrue(texts(mine).contains(mobile));
        // For a user not yet verified, tapping the avatar opens the real-name form.
        RenZhengActivity rz = open(mine, R.id.usertype_image, RenZhengActivity.class);
        // A 14-digit prefix plus the mobile's last four digits makes an 18-character ID number
        // unique to each fresh mobile; a mobile ending 4321 gives the prefix followed by 4321.
        String idno = "11010119850505" + mobile.substring(7);
        fillRealName(rz, "王五", idno, mobile);
        rz.findViewById(R.id.regist).performClick();
        waitFor(rz::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        UserEntity user = new LoginBlf().getuser();
        assertEquals("1", user.getRole());
        assertEquals(idno, user.getIdno());
        home.pause().resume();
        assertTrue(texts(mine).contains("王五"));
        // Once verified, the avatar no longer opens the form.
        assertFalse(mine.findViewById(R.id.usertype_image).isClickable());
    }

    /** The same field rules on both real-name forms: nothing is sent until all are filled. */
    @Test
    public void realNameFieldsAreRequired() throws Exception {
        // Both activities use the same view ids for the real-name fields, so one loop checks both.
        for (Class<? extends Activity> form : new Class[] {RenZhengActivity.class, RegistUserActivity.class}) {
            Activity a = Robolectric.buildActivity(form).setup().get();
            // The code button asks for the phone before anything else is filled.
            assertEquals("手机号码不能为空", toast(a, R.id.hqyzm));
            assertEquals("姓名不能为空", toast(a, R.id.regist));
            type(a, R.id.edit_username, "王五");
            assertEquals("身份证号码不能为空", toast(a, R.id.regist));
            type(a, R.id.edit_userno, DEMO_IDNO);
            // An 11-character value containing a letter fails the phone check.
            type(a, R.id.edit_phone1, "1380013800a");
            assertEquals("请输入正确的手机号码", toast(a, R.id.regist));
            type(a, R.id.edit_phone1, DEMO);
            assertEquals("银联卡号不能为空", toast(a, R.id.regist));
            type(a, R.id.edit_unionpay_no, "6222020000000000000");
            assertEquals("验证码不能为空", toast(a, R.id.regist));
        }
    }

    @Test
    public void realNameRejectsWrongCodeAndTakenId() throws Exception {
        String mobile = newMobile();
        register(mobile, PW);
        login(mobile, PW);
        RenZhengActivity rz = Robolectric.buildActivity(RenZhengActivity.class).setup().get();
        fillRealName(rz, "王五", "11010119850505" + mobile.substring(7), mobile);
        // fillRealName has filled the form with a valid code; overwriting it with a changed one
        // must be refused.
        type(rz, R.id.edit_yzm, wrong(ReplacementServer.lastCode(mobile)));
        assertEquals("短信验证码验证失败", toast(rz, R.id.regist));
        // DEMO_IDNO already belongs to an account, so even with a valid code the ID check refuses
        // it.
        type(rz, R.id.edit_userno, DEMO_IDNO);
        type(rz, R.id.edit_yzm, ReplacementServer.lastCode(mobile));
        assertEquals("身份证已经注册", toast(rz, R.id.regist));
        // The rejected ID is cleared, and the code button is reset to its idle label.
        assertEquals("", ((TextView) rz.findViewById(R.id.edit_userno)).getText().toString());
        assertEquals("获取验证码", ((TextView) rz.findViewById(R.id.hqyzm)).getText().toString());
        assertFalse(rz.isFinishing());
        // a failed ID check goes no further
        breakPath("account/idcard_is_exist", 502, "");
        // The form is refilled with a unique ID and a valid code, so only the broken ID check can
        // stop it.
        type(rz, R.id.edit_userno, "11010119850505" + mobile.substring(7));
        type(rz, R.id.edit_unionpay_no, "6222020000000000000");
        type(rz, R.id.edit_yzm, ReplacementServer.lastCode(mobile));
        rz.findViewById(R.id.regist).performClick();
        // Nothing observable changes on this path, so the test waits a fixed time rather than for
        // a condition.
        settle(1500);
        assertFalse(rz.isFinishing());
        serverUp();
        // After the server recovers, the user is still unverified at role 0.
        assertEquals("0", login(mobile, PW).getRole());
    }

    @Test
    public void forgetPasswordFromLoginScreen() throws Exception {
        String mobile = newMobile();
        register(mobile, PW);
        ForgetPasswordActivity fp = open(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                R.id.forget_password, ForgetPasswordActivity.class);
        // Step one takes the login name; step two takes the phone and the code.
        toStepTwo(fp, mobile);
        type(fp, R.id.edit_verification_code, requestCode(fp, mobile));
        fp.findViewById(R.id.next1).performClick();
        // A valid code moves on to the password step and hides step two.
        waitFor(() -> fp.findViewById(R.id.third_lin).isShown());
        assertFalse(fp.findViewById(R.id.second_lin).isShown());
        type(fp, R.id.edit_password, "NewPass99");
        type(fp, R.id.edit_password1, "NewPass99");
        fp.findViewById(R.id.submmit).performClick();
        waitFor(fp::isFinishing);
        assertEquals("密码找回成功", ShadowToast.getTextOfLatestToast());
        // After the reset, only the new password logs in.
        assertEquals("登录失败", tryLogin(mobile, PW));
        assertEquals("登录成功", tryLogin(mobile, "NewPass99"));
    }

    @Test
    public void forgetPasswordRejectsUnknownNameWrongPhoneAndCode() throws Exception {
        String mobile = newMobile();
        register(mobile, PW);
        ForgetPasswordActivity fp = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        assertEquals("用户名不能为空", toast(fp, R.id.next));
        type(fp, R.id.edit_login_name, newMobile());
        // An unknown name is refused, the field is cleared, and step two never appears.
        assertEquals("用户名不存在", toast(fp, R.id.next));
        assertEquals("", ((TextView) fp.findViewById(R.id.edit_login_name)).getText().toString());
        assertFalse(fp.findViewById(R.id.second_lin).isShown());
        toStepTwo(fp, mobile);
        // A registered phone that does not belong to this login name is refused.
        type(fp, R.id.edit_phone, DEMO);
        assertEquals("登录帐号和手机号不匹配", toast(fp, R.id.yanzheng_button));
        type(fp, R.id.edit_verification_code, wrong(requestCode(fp, mobile)));
        assertEquals("手机号未绑定或者验证码错误", toast(fp, R.id.next1));
        // After a wrong code, the code button stays usable.
        assertTrue(fp.findViewById(R.id.yanzheng_button).isClickable());
        type(fp, R.id.edit_verification_code, ReplacementServer.lastCode(mobile));
        fp.findViewById(R.id.next1).performClick();
        waitFor(() -> fp.findViewById(R.id.third_lin).isShown());
        type(fp, R.id.edit_password, "NewPass99");
        type(fp, R.id.edit_password1, "NewPass98");
        // Mismatched passwords are refused, and the first field is cleared.
        assertEquals("密码不一致，请从新输入", toast(fp, R.id.submmit));
        assertEquals("", ((TextView) fp.findViewById(R.id.edit_password)).getText().toString());
        // None of the failures changed the password, so the original still logs in.
        assertEquals("登录成功", tryLogin(mobile, PW));
    }

    @Test
    public void logoutFromSettings() throws Exception {
        String mobile = newMobile();
        register(mobile, PW);
        login(mobile, PW);
        String first = prefs().getString("json_web_token", "");
        Activity mine = mineTab();
        // Opening the tab replaces the stored token, so the test waits for that change before
        // keeping the token.
        waitFor(() -> !first.equals(prefs().getString("json_web_token", "")));
        // This is the token that logout should revoke.
        String jwt = prefs().getString("json_web_token", "");
        MineSettingActivity settings = open(mine, R.id.setting_rel, MineSettingActivity.class);
        assertTrue(texts(settings).contains("退出登录"));
        settings.findViewById(R.id.loginout).performClick();
        waitFor(settings::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // Logout clears both the stored user and the token.
        assertNull(new LoginBlf().getuser());
        assertEquals("", prefs().getString("json_web_token", ""));
        home.pause().resume();
        assertTrue(texts(mine).contains("登录/注册"));
        // the server no longer accepts the revoked token
        prefs().edit().putString("json_web_token", jwt).commit();
        // 0 means no reply yet; the handler records the message code that LoginBlf sends.
        final int[] what = {0};
        new LoginBlf(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        }, mine).getuser_info();
        waitFor(() -> what[0] != 0);
        // 333 is what getuser_info reports for the revoked token, and no user is stored
        // afterwards.
        assertEquals(333, what[0]);
        assertNull(new LoginBlf().getuser());
    }

    /** HomeActivity with its 我的 tab shown. */
    private Activity mineTab() throws Exception {
        // Stores the controller in home so the caller can pause and resume it later.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.tab_mine).performClick();
        // The settings row shows only once the 我的 tab has been switched in.
        waitFor(() -> home.get().findViewById(R.id.setting_rel).isShown());
        return home.get();
    }

    /** Clicks the view and builds the screen it starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        // next picks up the Activity that the click started, typed as the given screen.
        return next(from, screen).get();
    }

    /** Clicks the view and returns the next toast. */
    private static String toast(Activity activity, int id) throws Exception {
        return toastAfter(() -> activity.findViewById(id).performClick());
    }

    private static String tryLogin(String mobile, String password) throws Exception {
        // Uses a fresh LoginActivity each time, so nothing from an earlier attempt carries over.
        // Returns the toast text.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name, mobile);
        type(login, R.id.login_password, password);
        return toast(login, R.id.login_button);
    }

    private static void toStepTwo(ForgetPasswordActivity fp, String mobile) throws Exception {
        type(fp, R.id.edit_login_name, mobile);
        fp.findViewById(R.id.next).performClick();
        waitFor(() -> fp.findViewById(R.id.second_lin).isShown());
        // Moving on hides step one.
        assertFalse(fp.findViewById(R.id.first_linear).isShown());
    }

    /** Types the phone, taps 获取验证码 and returns the new code. */
    private static String requestCode(ForgetPasswordActivity fp, String mobile) throws Exception {
        type(fp, R.id.edit_phone, mobile);
        // Remembering the previous code makes the wait end only when a new one is issued, even if
        // this mobile already had a code.
        final String old = ReplacementServer.lastCode(mobile);
        fp.findViewById(R.id.yanzheng_button).performClick();
        waitFor(() -> !Objects.equals(old, ReplacementServer.lastCode(mobile)));
        return ReplacementServer.lastCode(mobile);
    }

    private static String wrong(String code) {
        // Replaces the sixth character with the next digit mod 10, so 123459 becomes 123450. The
        // code must have at least six characters, with a digit in that position.
        String w = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        assertNotEquals(code, w);
        return w;
    }

    private static SharedPreferences prefs() {
        // The same device_info file BaseConfig uses for the device id; the tests read the tokens
        // from it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }
}
