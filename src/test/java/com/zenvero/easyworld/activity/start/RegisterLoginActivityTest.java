/*
 * Robolectric tests of the entry screen and of a QQ or WeChat sign-in that must first bind a
 * phone. The platform account the app receives is chosen through system properties prefixed
 * "umeng.", which tests set and the @After method clears. The WeChat test binds a phone, checks
 * the stored user and push token, then signs out and repeats the WeChat tap to show that the bound
 * account enters MainActivity directly. The other tests check the entry screen's links and Weibo
 * button, the bind screen's checks in order, and its terms link.
 */
package com.zenvero.easyworld.activity.start;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static com.zenvero.easyworld.activity.start.Ui.click;
import static com.zenvero.easyworld.activity.start.Ui.entry;
import static com.zenvero.easyworld.activity.start.Ui.open;
import static com.zenvero.easyworld.activity.start.Ui.newPhone;
import static com.zenvero.easyworld.activity.start.Ui.nextScreen;
import static com.zenvero.easyworld.activity.start.Ui.nextScreenName;
import static com.zenvero.easyworld.activity.start.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.activity.mine.TermServiceActivity;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.SpUtil;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The entry screen (J2) and the phone binding of a new QQ/WeChat account (J3). */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // Touches the shared test server before any screen is built.
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** The platform accounts the tests choose for the sign-in stand-in. */
    @After
    public void forgetThePlatformAccounts() {
        // Clears every key either platform test sets, so one test's account cannot carry over into
        // the next test in the same JVM.
        for (String key : new String[]{"weixin.openid", "weixin.name", "weixin.gender", "qq.openid", "qq.gender"}) {
            System.clearProperty("umeng." + key);
        }
    }

    @Test
    public void newWeChatAccountBindsAPhoneThenSignsInStraightToMain() {
        // System.nanoTime makes the openid new on each run, so the server has no user for it and
        // the app must ask for a phone.
        String openid = "wx" + System.nanoTime();
        System.setProperty("umeng.weixin.openid", openid);
        // A seven-character name; the stored nickname keeps only the first six, "微信里的长名".
        System.setProperty("umeng.weixin.name", "微信里的长名字");
        // Gender "女" arrives as user sex "1"; in the QQ test an empty gender becomes "2".
        System.setProperty("umeng.weixin.gender", "女");
        RegisterLoginActivity entry = entry();
        click(entry, R.id.iv_WX);
        // An unknown platform account leads to PhoneBindActivity instead of MainActivity.
        PhoneBindActivity bind = open(PhoneBindActivity.class, nextScreen());
        String phone = newPhone();
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.tv_send_code);
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.et_veryfy_code, TestServer.server().smsCode(phone));
        // Ticks the terms box; without it binding is refused, as the QQ test shows.
        click(bind, R.id.cb_pws);
        click(bind, R.id.btn_bind);
        assertEquals(MainActivity.class.getName(), nextScreenName());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        User stored = AppUtil.getUserPreferences(app);
        assertEquals(phone, stored.getUserName());
        // "微信里的长名字" has seven characters, and the stored nickname is its first six.
        assertEquals("微信里的长名", stored.getNickName());
        assertEquals("1", stored.getUserSex());
        assertEquals("true", SpUtil.getData("autoLogin"));
        // The bind sends the device's push token, which the server stores under the new phone.
        assertEquals(AppUtil.getDeviceToken(app), TestServer.server().pushToken(phone));
        assertTrue(entry.isFinishing() && bind.isFinishing());

        // Signed out, the same WeChat account now finds its user and enters at once.
        AppUtil.removeUserPreferences(app);
        // Removing the stored user and turning auto-login off returns the app to a signed-out
        // state, so Ui.entry reaches the entry screen again.
        SpUtil.setData("autoLogin", "false");
        RegisterLoginActivity again = entry();
        click(again, R.id.iv_WX);
        // This time the openid already belongs to a user, so no bind screen appears.
        assertEquals(MainActivity.class.getName(), nextScreenName());
        assertEquals(stored.getId(), AppUtil.getUserPreferences(app).getId());
        assertEquals("true", SpUtil.getData("autoLogin"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void entryLeadsToLoginAndRegisterAndWeiboIsNotOpen() {
        RegisterLoginActivity entry = entry();
        TextView login = entry.findViewById(R.id.tv_login);
        Spanned text = (Spanned) login.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The span's range inside the text must be exactly 立即登录, which is the span setUp in
        // LoginActivityTest taps.
        assertEquals("立即登录", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(login);
        assertEquals(LoginActivity.class.getName(), nextScreenName());
        // nextScreenName removes each start it reads, so each assertion sees only the activity
        // started by the tap just before it.
        click(entry, R.id.btn_regist);
        assertEquals(RegisterActivity.class.getName(), nextScreenName());
        // Weibo starts no screen and only shows a toast.
        click(entry, R.id.iv_WB);
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneBindChecksItsFieldsInOrderAndShowsTheClause() {
        String openid = "qq" + System.nanoTime();
        System.setProperty("umeng.qq.openid", openid);
        // An empty gender is sent on as sex "2" in the bind intent's data map.
        System.setProperty("umeng.qq.gender", "");
        click(entry(), R.id.iv_QQ);
        // The intent is inspected before it is opened, so its serializable "data" map can be
        // checked.
        Intent bindIntent = nextScreen();
        @SuppressWarnings("unchecked")
        Map<String, String> data = (Map<String, String>) bindIntent.getSerializableExtra("data");
        assertEquals("0", data.get("flag"));
        assertEquals("2", data.get("sex"));
        assertEquals(openid, data.get("openid"));
        PhoneBindActivity bind = open(PhoneBindActivity.class, bindIntent);

        // With no phone, send-code and bind give different messages: 请输入手机号 against 手机号不能为空.
        click(bind, R.id.tv_send_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.btn_bind);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // A seven-digit number fails the phone check on both buttons.
        type(bind, R.id.et_phone, "1234567");
        click(bind, R.id.tv_send_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.btn_bind);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String phone = newPhone();
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.btn_bind);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.tv_send_code);
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code with one extra digit is refused on the device, since the toast is read without
        // waiting.
        type(bind, R.id.et_veryfy_code, TestServer.server().smsCode(phone) + "1");
        click(bind, R.id.btn_bind);
        assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_veryfy_code, TestServer.server().smsCode(phone));
        click(bind, R.id.btn_bind);
        assertEquals("请先同意服务条款", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen; earlier starts were already taken by nextScreen, so any
        // new start would show up here.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The terms link opens TermServiceActivity with the terms page's url as an extra.
        click(bind, R.id.tv_clause);
        Intent clause = nextScreen();
        assertEquals(TermServiceActivity.class.getName(), clause.getComponent().getClassName());
        assertEquals("http://static.example/images/zc.html", clause.getStringExtra("url"));
    }
}
