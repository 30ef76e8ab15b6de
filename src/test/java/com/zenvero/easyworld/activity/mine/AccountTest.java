/*
 * Tests two mine-tab flows with Mine's helpers. The phone test opens certification (grid entry 6),
 * then phone verification. It checks the toast each incomplete form gives, sends a code to a new
 * number, and submits first a wrong code, then the code the server recorded. Last, it confirms
 * through the profile service that the number changed. The feedback test rejects blank content and
 * checks that the server stored the trimmed text with the user's id.
 */
package com.zenvero.easyworld.activity.mine;

import static org.junit.Assert.*;

import com.zenvero.easyworld.*;
import com.zenvero.easyworld.api.GetProfileService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

/** Certification (account binding), phone verification and feedback, from the mine tab. */
public class AccountTest extends Mine {

    /**
     * Kept so the test can leave certification once the phone screen has finished.
     */
    private CertificationActivity cert;

    private PhoneVerificationActivity openPhone() {
        cert = entry(6, CertificationActivity.class);
        click(cert, R.id.ll_phone);
        return next(PhoneVerificationActivity.class);
    }

    @Test
    public void changesThePhoneWithTheCodeSentToItAfterItsChecksAndLeavesCertification() {
        User user = logIn("换号君");
        PhoneVerificationActivity phone = openPhone();
        // Each case is phone, code and expected toast; each case passes one more check than the
        // case before it.
        String[][] cases = {{"", "", "手机号码不能为空"}, {"12345", "", "请输入正确的手机号"},
                {"13912345678", "", "验证码不能为空"}, {"13912345678", "123456", "请勾选协议"}};
        for (String[] c : cases) {
            type(phone, R.id.et_phone, c[0]);
            type(phone, R.id.et_verification, c[1]);
            // Only the last case types a code, so only there is the box clicked, and that case
            // fails on the agreement check; the click after the loop toggles the box again.
            if (c[1].length() > 0) {
                click(phone, R.id.ch_box);
            }
            click(phone, R.id.btn_commit);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        click(phone, R.id.ch_box);
        // Replaces the first three digits with 137 and keeps the rest, so the new number has the
        // same length as the old one.
        String newPhone = "137" + user.getPhoneNumber().substring(3);
        type(phone, R.id.et_phone, newPhone);
        click(phone, R.id.btn_send_out);
        toast("验证码已发送");
        // After a send, the button counts down in seconds, so its text ends in 秒.
        assertTrue(text(phone, R.id.btn_send_out).endsWith("秒"));
        String code = ServerState.smsCode(TestServer.server(), newPhone);
        // A code sure to differ from the one sent: 000000, or 111111 when 000000 is the real code.
        type(phone, R.id.et_verification, "000000".equals(code) ? "111111" : "000000");
        click(phone, R.id.btn_commit);
        toast("验证码不正确");
        type(phone, R.id.et_verification, code);
        click(phone, R.id.btn_commit);
        toast("手机号修改成功");
        assertTrue(phone.isFinishing());
        // The new number is read back from the server, not from the screen.
        assertEquals(newPhone, RetrofitUtils.create(GetProfileService.class).getProfile(user.getId()).blockingFirst().data.getPhoneNumber());
        click(cert, R.id.iv_back);
        assertTrue(cert.isFinishing());
    }

    @Test
    public void sendsFeedbackButNotAnEmptyOne() {
        User user = logIn("反馈君");
        click(tab(4), R.id.ll_suggestions);
        FeedBackActivity feedback = next(FeedBackActivity.class);
        type(feedback, R.id.et_content, "   ");
        click(feedback, R.id.btn_commit);
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, " 希望能按距离找大神 ");
        click(feedback, R.id.btn_commit);
        toast("提交成功");
        assertTrue(feedback.isFinishing());
        // Only the first two stored fields are compared: the user's id and the content with its
        // outer spaces trimmed.
        assertArrayEquals(new String[]{user.getId(), "希望能按距离找大神"}, java.util.Arrays.copyOf(ServerState.lastFeedback(TestServer.server()), 2));
    }
}
