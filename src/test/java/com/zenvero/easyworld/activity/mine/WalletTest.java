/*
 * Tests MyWalletActivity and the charge, withdraw and bill screens it opens, using Mine helpers.
 * openWallet logs in a new user, credits earnings straight into ServerState, opens the wallet and
 * waits until it shows the total the server holds. AlipayAnswer chooses the result the Alipay SDK
 * reports, and it is reset after each test. Withdraw and charge checks are made by toast text, and
 * Screens.whileDown covers failures while the server is down.
 */
package com.zenvero.easyworld.activity.mine;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.AlipayAnswer;
import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.*;
import com.zenvero.easyworld.activity.mine.fragment.PayUnknownActivity;
import com.zenvero.easyworld.api.GetWalletService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;

import org.junit.*;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

/** The wallet, charge (Alipay, WeChat), withdraw and bills. */
public class WalletTest extends Mine {

    private MyWalletActivity wallet;
    private User user;

    @After
    public void unpaidAgain() {
        // Reset to null, under which a charge fails with " 订单支付失败", as the first test shows.
        AlipayAnswer.set(null);
    }

    private void openWallet(int earnings) {
        user = logIn("钱包君");
        for (int i = 0; i < earnings; i++) {
            // A single earning is worth 30; more earnings are worth 1 each. So 0 gives 0.00, 1
            // gives 30.00 and 11 gives 11.00.
            ServerState.earn(TestServer.server(), user.getId(), earnings == 1 ? "30" : "1");
        }
        wallet = entry(1, MyWalletActivity.class);
        // the layout already shows 0.00: wait for the total the server holds
        String total = (earnings == 1 ? 30 : earnings) + ".00";
        until(() -> total.equals(text(wallet, R.id.tv_total)));
    }

    private ChargeActivity charge(String amount) {
        click(wallet, R.id.ll_charge);
        ChargeActivity charge = next(ChargeActivity.class);
        type(charge, R.id.ed_money, amount);
        click(charge, R.id.btn_charge);
        return charge;
    }

    @Test
    public void theAmountChecksThenAChargeStaysUnpaidByAlipayAndWeChatIsMissing() {
        openWallet(0);
        assertEquals("0.00", text(wallet, R.id.tv_total));
        ChargeActivity charge = charge("");
        assertEquals("充值金额不能为空！", ShadowToast.getTextOfLatestToast());
        // The amount filter cuts digits past two decimals (12.345 to 12.34), puts 0 before a lone
        // dot, and drops the digit after a leading zero (05 to 0). The remaining 0 is then
        // refused.
        String[][] typed = {{"12.345", "12.34"}, {".", "0."}, {"05", "0"}};
        for (String[] t : typed) {
            type(charge, R.id.ed_money, t[0]);
            assertEquals(t[1], text(charge, R.id.ed_money));
        }
        click(charge, R.id.btn_charge);
        assertEquals("输入的金额不能小于0！", ShadowToast.getTextOfLatestToast());
        type(charge, R.id.ed_money, "12.5");
        click(charge, R.id.btn_charge);
        toast(" 订单支付失败");
        // An unpaid charge starts no screen.
        assertNull(started());
        click(charge, R.id.rb_wx);
        click(charge, R.id.btn_charge);
        // With no WeChat client, the charge button stays enabled for another try.
        toast("没有安装微信客户端");
        assertTrue(charge.findViewById(R.id.btn_charge).isEnabled());
        Screens.whileDown(() -> {
            click(charge, R.id.btn_charge);
            toast("服务器维护中，请稍后再试");
        });
        assertTrue(charge.findViewById(R.id.btn_charge).isEnabled());
        // None of the attempts put money in the wallet.
        assertEquals("0.00", RetrofitUtils.create(GetWalletService.class).getWallet(user.getId()).blockingFirst().data.getCurreay());
    }

    @Test
    public void paidAndPendingAnswersOpenTheirScreens() {
        openWallet(0);
        // "9000" leads to the success screen; "8000" further down leads to PayUnknownActivity.
        AlipayAnswer.set("9000");
        charge("8");
        toast("支付成功");
        click(next(PaySuccessActivity.class), R.id.iv_succes_back);
        next(MyWalletActivity.class);
        AlipayAnswer.set("8000");
        charge("8");
        until(() -> shadowOf(wallet.getApplication()).peekNextStartedActivity() != null);
        next(PayUnknownActivity.class);
    }

    @Test
    public void withdrawsEarnedMoneyWhichTheWalletAndBillsShow() {
        openWallet(1);
        // Income and total both show 30.00.
        until(() -> "30.00/30.00".equals(text(wallet, R.id.tv_income) + "/" + text(wallet, R.id.tv_total)));
        click(wallet, R.id.ll_withDraw);
        WithDrawActivity draw = next(WithDrawActivity.class);
        type(draw, R.id.zhanghao, "13800138000");
        // 50 is more than the 30 held and is refused after confirming. 20 succeeds and closes the
        // screen, leaving 30 - 20 = 10.
        for (String amount : new String[]{"50", "20"}) {
            type(draw, R.id.ed_timoney, amount);
            click(draw, R.id.btn_withdraw);
            answer(BUTTON_POSITIVE);
            toast("50".equals(amount) ? "可提现余额不足" : "提现成功");
        }
        assertTrue(draw.isFinishing());
        // Resuming the wallet makes it reload and show the new total.
        resume(wallet);
        until(() -> "10.00".equals(text(wallet, R.id.tv_total)));
        assertEquals("10.00", text(wallet, R.id.tv_income));
        click(wallet, R.id.ll_bill);
        PtrDefRecyclerView bills = next(BillDetailsActivity.class).findViewById(R.id.recycler_view);
        until(() -> bills.getAdapter().getItemCount() == 2);
        // Bills are listed newest first: the withdrawal, then the income.
        String[] shown = {"提现（支付宝）-20.00", "收入+30.00"};
        for (int i = 0; i < 2; i++) {
            assertEquals(shown[i], text(row(bills.getRecyclerView(), i), R.id.tv_type) + text(row(bills.getRecyclerView(), i), R.id.tv_amount));
        }
    }

    @Test
    public void withdrawChecksAndBillPaging() {
        // Eleven earnings of 1 give 11 bill rows, one more than a first page of 10.
        openWallet(11);
        click(wallet, R.id.ll_withDraw);
        WithDrawActivity draw = next(WithDrawActivity.class);
        // Each case is refused by toast: empty account, invalid account, missing amount, amount
        // under 1.
        String[][] cases = {{"", "", "账户不能为空"}, {"abc", "", "账户不合法"}, {"a@b.com", "", "提现金额不能为空!!"},
                {"a@b.com", "0.5", "输入金额不能小于1 !!"}};
        for (String[] c : cases) {
            type(draw, R.id.zhanghao, c[0]);
            type(draw, R.id.ed_timoney, c[1]);
            click(draw, R.id.btn_withdraw);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(draw, R.id.ed_timoney, "5");
        click(draw, R.id.btn_withdraw);
        // Cancelling the confirmation sends nothing and leaves the button enabled.
        answer(BUTTON_NEGATIVE);
        assertTrue(draw.findViewById(R.id.btn_withdraw).isEnabled());
        Screens.whileDown(() -> {
            click(draw, R.id.btn_withdraw);
            answer(BUTTON_POSITIVE);
            toast("服务器维护中，请稍后再试");
        });
        assertTrue(draw.findViewById(R.id.btn_withdraw).isEnabled());
        click(draw, R.id.rb_wx);
        click(draw, R.id.btn_withdraw);
        // The WeChat channel is not offered for withdrawals.
        assertEquals("该渠道暂无开通...", ShadowToast.getTextOfLatestToast());
        // bills that failed to load offer a retry
        BillDetailsActivity[] shown = new BillDetailsActivity[1];
        // Bills opened while the server is down show the retry text; tapping error_layout after it
        // is back reloads them.
        Screens.whileDown(() -> {
            click(wallet, R.id.ll_bill);
            shown[0] = next(BillDetailsActivity.class);
            until(() -> "加载失败，点击重试".equals(text(shown[0], R.id.vi_empty_text)));
        });
        click(shown[0], R.id.error_layout);
        PtrDefRecyclerView bills = shown[0].findViewById(R.id.recycler_view);
        until(() -> bills.getAdapter().getItemCount() == 10);
        // The first page shows 10 bills; loading more adds the 11th and marks the list as having
        // no more.
        bills.loadMore();
        until(() -> bills.getAdapter().getItemCount() == 11);
        assertTrue(bills.isNoMore());
    }
}
