package com.zenvero.easyworld.activity.mine;

import static com.zenvero.easyworld.activity.mine.Mine.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.GridView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.api.GetProfileService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

/** Certification (account binding), phone verification and feedback, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestServer.server();
    }

    private static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static PhoneVerificationActivity openPhone() {
        GridView grid = mineTab().findViewById(R.id.gv);
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        CertificationActivity cert = next(CertificationActivity.class);
        click(cert.findViewById(R.id.ll_phone));
        return next(PhoneVerificationActivity.class);
    }

    @Test
    public void changesThePhoneWithTheCodeSentToIt() {
        User user = logIn("换号君");
        PhoneVerificationActivity phone = openPhone();
        String newPhone = "137" + user.getPhoneNumber().substring(3);
        type(phone, R.id.et_phone, newPhone);
        click(phone.findViewById(R.id.btn_send_out));
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(phone, R.id.btn_send_out).endsWith("秒"));
        type(phone, R.id.et_verification, "000000".equals(ServerState.smsCode(TestServer.server(), newPhone)) ? "111111" : "000000");
        click(phone.findViewById(R.id.btn_commit));
        until(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(phone, R.id.et_verification, ServerState.smsCode(TestServer.server(), newPhone));
        click(phone.findViewById(R.id.btn_commit));
        until(() -> "手机号修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(phone.isFinishing());
        assertEquals(newPhone, RetrofitUtils.create(GetProfileService.class).getProfile(user.getId()).blockingFirst().data.getPhoneNumber());
    }

    @Test
    public void phoneChecksAndCertificationBack() {
        logIn("校验君");
        PhoneVerificationActivity phone = openPhone();
        String[][] cases = {{"", "", "手机号码不能为空"}, {"12345", "", "请输入正确的手机号"}, {"13912345678", "", "验证码不能为空"}};
        for (String[] c : cases) {
            type(phone, R.id.et_phone, c[0]);
            type(phone, R.id.et_verification, c[1]);
            click(phone.findViewById(R.id.btn_commit));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(phone, R.id.et_verification, "123456");
        click(phone.findViewById(R.id.ch_box));
        click(phone.findViewById(R.id.btn_commit));
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        GridView grid = mineTab().findViewById(R.id.gv);
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        CertificationActivity cert = next(CertificationActivity.class);
        click(cert.findViewById(R.id.iv_back));
        assertTrue(cert.isFinishing());
    }

    @Test
    public void sendsFeedbackButNotAnEmptyOne() {
        User user = logIn("反馈君");
        click(mineTab().findViewById(R.id.ll_suggestions));
        FeedBackActivity feedback = next(FeedBackActivity.class);
        type(feedback, R.id.et_content, "   ");
        click(feedback.findViewById(R.id.btn_commit));
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, " 希望能按距离找大神 ");
        click(feedback.findViewById(R.id.btn_commit));
        until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
        String[] kept = ServerState.lastFeedback(TestServer.server());
        assertEquals(user.getId(), kept[0]);
        assertEquals("希望能按距离找大神", kept[1]);
    }
}
