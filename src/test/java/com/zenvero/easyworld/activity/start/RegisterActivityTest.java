/*
 * Robolectric tests of signing up. setUp opens the entry screen through Ui.entry, taps register
 * and opens RegisterActivity from the recorded intent. sendCode asks for an SMS code and reads it
 * back from the test server, fill types all five fields, and toastOnRegister taps register and
 * reads the toast. The tests cover a successful sign-up that is confirmed by logging in directly,
 * every check on the device in its order, and the server refusing a phone that is already taken.
 */
package com.zenvero.easyworld.activity.start;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static com.zenvero.easyworld.activity.start.Ui.click;
import static com.zenvero.easyworld.activity.start.Ui.entry;
import static com.zenvero.easyworld.activity.start.Ui.newPhone;
import static com.zenvero.easyworld.activity.start.Ui.nextScreen;
import static com.zenvero.easyworld.activity.start.Ui.open;
import static com.zenvero.easyworld.activity.start.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.api.LoginService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing up (J4), from the entry screen's 注册. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity register;

    @Before
    public void setUp() {
        // Touches the shared test server before the entry screen is built.
        TestServer.server();
        RegisterLoginActivity entry = entry();
        click(entry, R.id.btn_regist);
        register = open(RegisterActivity.class, nextScreen());
    }

    /**
     * Waits for the success toast before reading the code, because the server records the code
     * only once the request has been handled.
     */
    private String sendCode(String phone) {
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_send_code);
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return TestServer.server().smsCode(phone);
    }

    /**
     * Typing only fills the fields; checks other than the nickname filter run when register is
     * tapped.
     */
    private void fill(String nick, String phone, String code, String pwd, String confirm) {
        type(register, R.id.et_name, nick);
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_veryfy_code, code);
        type(register, R.id.et_pwd, pwd);
        type(register, R.id.et_pwd_confirmed, confirm);
    }

    /**
     * Returns the latest toast right after the looper idles, which is enough for the checks the
     * screen makes without the server.
     */
    private String toastOnRegister() {
        click(register, R.id.btn_regist);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newUserSignsUpAndIsSentToLogIn() {
        String phone = newPhone();
        String code = sendCode(phone);
        // The send-code button stays disabled after a successful send.
        assertFalse(register.findViewById(R.id.tv_send_code).isEnabled());
        fill("小王2号", phone, code, "abc123", "abc123");
        // Ticks the terms box; without it the last check refuses the registration, as the next
        // test shows.
        click(register, R.id.cb_pws);
        click(register, R.id.btn_regist);
        open(LoginActivity.class, nextScreen());
        assertTrue(register.isFinishing());

        // Logging in directly with the new phone and password proves the account exists; the
        // nickname is the one typed on the form.
        Result<User> login = RetrofitUtils.create(LoginService.class).login(phone, "abc123", "1", "").blockingFirst();
        assertEquals("200", login.code);
        assertEquals("小王2号", login.data.getNickName());
    }

    @Test
    public void nicknameFilterAndEveryCheckInItsOrder() {
        TextView name = register.findViewById(R.id.et_name);
        // The nickname filter rejects "!", and the field ends up empty rather than keeping "小王",
        // so the whole entry is dropped.
        name.setText("小王!");
        assertEquals("只能输入汉字，英文和数字", ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());

        String phone = newPhone();
        // Clearing every field makes the nickname the first failing check.
        fill("", "", "", "", "");
        assertEquals("昵称不能为空", toastOnRegister());
        // Seven characters exceed the 1 to 6 allowed for a nickname.
        type(register, R.id.et_name, "一二三四五六七");
        assertEquals("昵称1-6位", toastOnRegister());
        type(register, R.id.et_name, "阿明");
        assertEquals("手机号不能为空", toastOnRegister());
        // Eleven digits beginning with 2 still fail the phone rule.
        type(register, R.id.et_phone, "23800001111");
        assertEquals("请输入正确的手机号", toastOnRegister());
        // Requesting a code applies the same phone check and gives the same toast.
        click(register, R.id.tv_send_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone, phone);
        assertEquals("验证码不能为空", toastOnRegister());
        String code = sendCode(phone);
        // The real code plus one extra digit is refused on the device, without waiting.
        type(register, R.id.et_veryfy_code, code + "1");
        assertEquals("验证码输入不正确", toastOnRegister());
        type(register, R.id.et_veryfy_code, code);
        // Five characters are too short; the next case, with an underscore, fails on the allowed
        // characters instead.
        type(register, R.id.et_pwd, "abc12");
        assertEquals("密码由6-12位数字和字母组成", toastOnRegister());
        type(register, R.id.et_pwd, "abc_123");
        assertEquals("密码由6-12位数字和字母组成", toastOnRegister());
        type(register, R.id.et_pwd, "abc123");
        // Both passwords are valid but differ, so the two are compared after each one's format
        // check.
        type(register, R.id.et_pwd_confirmed, "abc124");
        assertEquals("前后密码不一致", toastOnRegister());
        type(register, R.id.et_pwd_confirmed, "abc123");
        // Every field is now valid, and only the unticked terms box remains.
        assertEquals("请先同意服务条款", toastOnRegister());
    }

    @Test
    public void phoneAlreadyRegisteredIsRefusedByTheServer() {
        // newUser registers this phone, yet a code can still be sent to it; only the final
        // register request is refused by the server.
        User taken = TestServer.newUser("老用户", "abc123");
        String code = sendCode(taken.getUserName());
        fill("新用户", taken.getUserName(), code, "xyz789", "xyz789");
        click(register, R.id.cb_pws);
        click(register, R.id.btn_regist);
        idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }
}
