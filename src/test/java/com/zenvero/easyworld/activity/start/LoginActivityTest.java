/*
 * Robolectric tests drive the login screen and the password-reset screen through their widgets
 * against TestServer, checking toasts, the next screen opened and what ends up in stored
 * preferences. setUp reaches LoginActivity the way a user does: Ui.entry builds the entry screen
 * through the launcher, the first clickable span of its login text is tapped, and the resulting
 * intent starts LoginActivity. Checks the app makes on the device are asserted right after a tap,
 * because click idles the main looper. Answers from the server arrive later, so they are awaited
 * with idleUntil. Each test makes its own user with TestServer.newUser.
 */
package com.zenvero.easyworld.activity.start;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static com.zenvero.easyworld.activity.start.Ui.click;
import static com.zenvero.easyworld.activity.start.Ui.entry;
import static com.zenvero.easyworld.activity.start.Ui.nextScreen;
import static com.zenvero.easyworld.activity.start.Ui.nextScreenName;
import static com.zenvero.easyworld.activity.start.Ui.open;
import static com.zenvero.easyworld.activity.start.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in (J5), from the entry screen's 立即登录, and resetting a forgotten password (J6). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Application app;
    /**
     * Kept so the successful login can check that the entry screen finishes as well.
     */
    private RegisterLoginActivity entry;
    private LoginActivity login;

    @Before
    public void setUp() {
        // Touches the shared test server before any screen is built; the returned server is not
        // needed here.
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        entry = entry();
        TextView link = entry.findViewById(R.id.tv_login);
        Spanned text = (Spanned) link.getText();
        // Takes the first ClickableSpan; RegisterLoginActivityTest checks that this span covers
        // exactly the words 立即登录.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        // nextScreen waits until an activity start is recorded, and open fails unless that intent
        // names LoginActivity.
        login = open(LoginActivity.class, nextScreen());
    }

    /**
     * Returns the latest toast once the main looper is idle. For checks made on the device that is
     * the answer; a server reply may come later, so callers wait for it with idleUntil instead.
     */
    private String toastOnLogin(String name, String pwd) {
        type(login, R.id.et_name, name);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.btn_login);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void userLogsInWithThePushTokenAndEntersMain() {
        User user = TestServer.newUser("登录者", "pass1234");
        // Read before logging in, so it can later be compared with the token the server recorded
        // for this user.
        String token = AppUtil.getDeviceToken(app);
        assertFalse(token.isEmpty());
        toastOnLogin(user.getUserName(), "pass1234");
        // nextScreenName blocks until an activity is started, which happens only after the server
        // accepts the login, so the toast below is already the success one.
        assertEquals(MainActivity.class.getName(), nextScreenName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        User stored = AppUtil.getUserPreferences(app);
        assertEquals(user.getId(), stored.getId());
        assertEquals("登录者", stored.getNickName());
        // The auto-login flag is stored as the string "true", not as a boolean.
        assertEquals("true", SpUtil.getData("autoLogin"));
        assertEquals(token, TestServer.server().pushToken(user.getUserName()));
        // Both screens finish, so going back from MainActivity does not return to them.
        assertTrue(login.isFinishing() && entry.isFinishing());
    }

    @Test
    public void emptyFieldsAndRefusalsKeepTheUserOnTheScreen() {
        User user = TestServer.newUser("被拒者", "pass1234");
        // An empty name is refused before the password is looked at.
        assertEquals("用户名不能为空!", toastOnLogin("", "pass1234"));
        assertEquals("密码不能为空!", toastOnLogin(user.getUserName(), ""));
        // Wrong passwords and unknown numbers are judged by the server, so these two cases wait
        // for the toast instead of reading it at once.
        toastOnLogin(user.getUserName(), "wrong999");
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        toastOnLogin("13600000000", "pass1234");
        idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal finishes the screen, and the latest dialog is no longer showing.
        assertFalse(login.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        // Nothing was stored: the stored user's id is still empty.
        assertEquals("", AppUtil.getUserPreferences(app).getId());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        User user = TestServer.newUser("忘记者", "old12345");
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, nextScreen());
        type(forget, R.id.et_phone, user.getUserName());
        click(forget, R.id.tv_send_code);
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The test server records the SMS code per phone, so the test can read back the code it
        // sent.
        type(forget, R.id.et_veryfy_code, TestServer.server().smsCode(user.getUserName()));
        type(forget, R.id.et_pwd, "new12345");
        click(forget, R.id.btn_reset);
        idleUntil(() -> "重置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset finishes the forget screen; the login screen from setUp is still open
        // and is used below.
        assertTrue(forget.isFinishing());

        // The old password is now refused by the server, and the new one logs in.
        toastOnLogin(user.getUserName(), "old12345");
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        toastOnLogin(user.getUserName(), "new12345");
        assertEquals(MainActivity.class.getName(), nextScreenName());
        assertEquals(user.getId(), AppUtil.getUserPreferences(app).getId());
    }

    @Test
    public void resetChecksItsFieldsInOrderAndTheServerRefusesAnUnknownPhone() {
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, nextScreen());
        // With every field empty, the phone is the first field checked.
        click(forget, R.id.btn_reset);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A seven-digit number already fails the phone check when a code is requested, before any
        // request is sent.
        type(forget, R.id.et_phone, "1380000");
        click(forget, R.id.tv_send_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // newPhone builds "137" plus eight digits from System.nanoTime, so each call gives a
        // number that has not been registered yet.
        String phone = Ui.newPhone();
        type(forget, R.id.et_phone, phone);
        // The phone now passes, so the next check is the missing code.
        click(forget, R.id.btn_reset);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(forget, R.id.tv_send_code);
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = TestServer.server().smsCode(phone);
        // The reversed code with an extra digit is one character longer than the real code, so it
        // can never match. The toast is read without waiting, so this comparison is made on the
        // device.
        type(forget, R.id.et_veryfy_code, new StringBuilder(code).reverse() + "0");
        click(forget, R.id.btn_reset);
        assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_veryfy_code, code);
        click(forget, R.id.btn_reset);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Fourteen characters, outside the 6 to 12 allowed.
        type(forget, R.id.et_pwd, "12345678901234");
        click(forget, R.id.btn_reset);
        assertEquals("密码由6-12位数字和字母组成", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_pwd, "new12345");
        click(forget, R.id.btn_reset);
        // Every check on the device passes; only the server refuses, because this phone was never
        // registered, and the screen stays open.
        idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
    }
}
