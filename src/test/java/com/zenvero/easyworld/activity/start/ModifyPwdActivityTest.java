/*
 * Robolectric tests of changing the password from the mine tab. setUp logs a new user in, builds
 * MainActivity, selects bottom item 4, taps the settings row and opens ModifyPwdActivity from the
 * recorded intent. Field checks made on the device are asserted straight after each commit tap,
 * while the server's verdict on the old password is awaited. Whether the change really happened is
 * checked by calling the login service directly, apart from the UI.
 */
package com.zenvero.easyworld.activity.start;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static com.zenvero.easyworld.activity.start.Ui.click;
import static com.zenvero.easyworld.activity.start.Ui.nextScreen;
import static com.zenvero.easyworld.activity.start.Ui.open;
import static com.zenvero.easyworld.activity.start.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.chaychan.library.BottomBarLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.api.LoginService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Changing the password (J7), from the mine tab's settings row. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    private User user;
    private MainActivity main;
    private ModifyPwdActivity modify;

    @Before
    public void setUp() {
        // logIn returns the user; the test keeps it for its user name, which loginMessage needs.
        user = TestServer.logIn(TestServer.newUser("改密者", "old12345"));
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
                .setup().get();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(4).performClick();
        // Lets the tab switch finish on the main looper before ll_setting is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.ll_setting);
        modify = open(ModifyPwdActivity.class, nextScreen());
    }

    private String loginMessage(String pwd) {
        // Calls the login endpoint directly and blocks for its first reply, so the tests read the
        // server's message ("登录成功" or "密码错误") without going through any screen.
        return RetrofitUtils.create(LoginService.class).login(user.getUserName(), pwd, "1", "").blockingFirst().message;
    }

    /**
     * Fills the old, new and confirm fields in that order, taps commit and returns the latest
     * toast once the looper is idle.
     */
    private String toastOnCommit(String old, String pwd, String confirm) {
        type(modify, R.id.et_pwd, old);
        type(modify, R.id.et_pwd_new, pwd);
        type(modify, R.id.et_pwd_confirmed, confirm);
        click(modify, R.id.btn_commit);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newPasswordReplacesTheOldOneAndTheUserLogsInAgain() {
        toastOnCommit("old12345", "new67890", "new67890");
        // A successful change opens LoginActivity; open fails if the started intent names any
        // other screen.
        open(LoginActivity.class, nextScreen());
        // MainActivity finishes too, so the user has to log in again with the new password.
        assertTrue(modify.isFinishing() && main.isFinishing());
        assertEquals("密码错误", loginMessage("old12345"));
        assertEquals("登录成功", loginMessage("new67890"));
    }

    @Test
    public void checksInTheirOrderThenAWrongOldPasswordIsRefused() {
        // Each call leaves all earlier fields valid, so it trips exactly the next rule: old empty,
        // new empty, new format, confirm empty, then mismatch.
        assertEquals("原密码不能为空", toastOnCommit("", "new67890", "new67890"));
        assertEquals("新密码不能为空", toastOnCommit("old12345", "", "new67890"));
        // Chinese characters break the letters-and-digits rule even though the length would fit.
        assertEquals("密码由6-12位数字和字母组成", toastOnCommit("old12345", "新密码123456", "新密码123456"));
        assertEquals("确认密码不能为空", toastOnCommit("old12345", "new67890", ""));
        assertEquals("两次输入的密码不一致", toastOnCommit("old12345", "new67890", "new67891"));
        // A wrong old password passes every check on the device, so only the server refuses it;
        // the toast is awaited.
        toastOnCommit("bad12345", "new67890", "new67890");
        idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        // After the refusal the old password still logs in, so nothing was changed.
        assertEquals("登录成功", loginMessage("old12345"));
    }
}
