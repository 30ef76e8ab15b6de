package com.zenvero.easyworld.activity.mine;

import static com.zenvero.easyworld.activity.mine.Mine.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.alipay.sdk.app.AlipayAnswer;
import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.mine.fragment.PayUnknownActivity;
import com.zenvero.easyworld.api.GetWalletService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.model.User;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private MyWalletActivity wallet;

    @After
    public void unpaidAgain() {
        AlipayAnswer.set(null);
    }

    private User openWallet(String earned) {
        User user = logIn("钱包君");
        if (earned != null) {
            ServerState.earn(TestServer.server(), user.getId(), earned);
        }
        GridView grid = mineTab().findViewById(R.id.gv);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        wallet = next(MyWalletActivity.class);
        until(() -> text(wallet, R.id.tv_total).length() > 0);
        return user;
    }

    private static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private ChargeActivity charge(String amount) {
        click(wallet.findViewById(R.id.ll_charge));
        ChargeActivity charge = next(ChargeActivity.class);
        type(charge, R.id.ed_money, amount);
        click(charge.findViewById(R.id.btn_charge));
        return charge;
    }

    @Test
    public void aChargeStaysUnpaidByAlipayAndWeChatIsMissing() {
        openWallet(null);
        assertEquals("0.00", text(wallet, R.id.tv_total));
        ChargeActivity charge = charge("12.5");
        until(() -> " 订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(charge.findViewById(R.id.rb_wx));
        click(charge.findViewById(R.id.btn_charge));
        until(() -> "没有安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(charge.findViewById(R.id.btn_charge).isEnabled());
        assertEquals("0.00", RetrofitUtils.create(GetWalletService.class).getWallet(AppUtil.getUserPreferences(charge).getId()).blockingFirst().data.getCurreay());
    }

    @Test
    public void theAmountFilterAndChecks() {
        openWallet(null);
        ChargeActivity charge = charge("");
        assertEquals("充值金额不能为空！", ShadowToast.getTextOfLatestToast());
        String[][] typed = {{"12.345", "12.34"}, {".", "0."}, {"05", "0"}};
        for (String[] t : typed) {
            type(charge, R.id.ed_money, t[0]);
            assertEquals(t[1], text(charge, R.id.ed_money));
        }
        click(charge.findViewById(R.id.btn_charge));
        assertEquals("输入的金额不能小于0！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidAndPendingAnswersOpenTheirScreens() {
        openWallet(null);
        AlipayAnswer.set("9000");
        charge("8");
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        PaySuccessActivity success = next(PaySuccessActivity.class);
        click(success.findViewById(R.id.iv_succes_back));
        next(MyWalletActivity.class);
        AlipayAnswer.set("8000");
        charge("8");
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(PayUnknownActivity.class);
    }

    @Test
    public void withdrawsEarnedMoneyWhichTheWalletAndBillsShow() {
        openWallet("30");
        assertEquals("30.00", text(wallet, R.id.tv_income));
        assertEquals("30.00", text(wallet, R.id.tv_total));
        click(wallet.findViewById(R.id.ll_withDraw));
        WithDrawActivity draw = next(WithDrawActivity.class);
        type(draw, R.id.zhanghao, "13800138000");
        type(draw, R.id.ed_timoney, "50");
        click(draw.findViewById(R.id.btn_withdraw));
        confirm(DialogInterface.BUTTON_POSITIVE);
        until(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(draw.findViewById(R.id.btn_withdraw).isEnabled());
        type(draw, R.id.ed_timoney, "20");
        click(draw.findViewById(R.id.btn_withdraw));
        confirm(DialogInterface.BUTTON_POSITIVE);
        until(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(draw.isFinishing());
        resume(wallet);
        until(() -> "10.00".equals(text(wallet, R.id.tv_total)));
        assertEquals("10.00", text(wallet, R.id.tv_income));

        click(wallet.findViewById(R.id.ll_bill));
        BillDetailsActivity bills = next(BillDetailsActivity.class);
        RecyclerView list = ((PtrDefRecyclerView) bills.findViewById(R.id.recycler_view)).getRecyclerView();
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("提现（支付宝）", text(row(list, 0), R.id.tv_type));
        assertEquals("-20.00", text(row(list, 0), R.id.tv_amount));
        assertEquals("收入", text(row(list, 1), R.id.tv_type));
        assertEquals("+30.00", text(row(list, 1), R.id.tv_amount));
    }

    @Test
    public void withdrawChecksAndBillPaging() {
        User user = openWallet("1");
        for (int i = 0; i < 10; i++) {
            ServerState.earn(TestServer.server(), user.getId(), "1");
        }
        click(wallet.findViewById(R.id.ll_withDraw));
        WithDrawActivity draw = next(WithDrawActivity.class);
        String[][] cases = {{"", "", "账户不能为空"}, {"abc", "", "账户不合法"}, {"a@b.com", "", "提现金额不能为空!!"},
                {"a@b.com", "0.5", "输入金额不能小于1 !!"}};
        for (String[] c : cases) {
            type(draw, R.id.zhanghao, c[0]);
            type(draw, R.id.ed_timoney, c[1]);
            click(draw.findViewById(R.id.btn_withdraw));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(draw, R.id.ed_timoney, "5");
        click(draw.findViewById(R.id.btn_withdraw));
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(draw.findViewById(R.id.btn_withdraw).isEnabled());
        click(draw.findViewById(R.id.rb_wx));
        click(draw.findViewById(R.id.btn_withdraw));
        assertEquals("该渠道暂无开通...", ShadowToast.getTextOfLatestToast());

        click(wallet.findViewById(R.id.ll_bill));
        BillDetailsActivity bills = next(BillDetailsActivity.class);
        PtrDefRecyclerView ptr = bills.findViewById(R.id.recycler_view);
        until(() -> ptr.getAdapter().getItemCount() == 10);
        ptr.loadMore();
        until(() -> ptr.getAdapter().getItemCount() == 11);
        assertTrue(ptr.isNoMore());
    }
}
