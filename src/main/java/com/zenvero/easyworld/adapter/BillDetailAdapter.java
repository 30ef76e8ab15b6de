package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.Bill;

/**
 * 账单明细。One row per Bill: what kind of movement it was (and through which channel), when, and the
 * amount with a sign: money coming in (recharge, income) is "+", money going out (withdrawal,
 * payment) is "-".
 */
public class BillDetailAdapter extends CommonAdapter<Bill, BillDetailAdapter.ViewHolder> {

    /**
     * operationType: 1 充值 (recharge), 2 提现 (withdrawal), 3 收入 (income), 4 支出 (payment).
     */
    private static final String[] OPERATIONS = {"充值", "提现", "收入", "支出"};

    private Context mContext;

    public BillDetailAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BillDetailAdapter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new BillDetailAdapter.ViewHolder(inflateView(R.layout.item_bill, parent));
    }

    @Override
    public void bindCustomViewHolder(BillDetailAdapter.ViewHolder holder, Bill item, int position) {
        holder.onBind(item);
    }

    /**
     * Name of the movement, e.g. operationType "1" with rechargeType "1" gives "充值（支付宝）". An
     * unknown operationType gives "其他".
     */
    private static String typeName(Bill bill) {
        int index = -1;
        try {
            index = Integer.parseInt(bill.operationType) - 1;
        } catch (NumberFormatException e) {
            // null or not a number: unknown kind
        }
        String name = index >= 0 && index < OPERATIONS.length ? OPERATIONS[index] : "其他";
        // 渠道 (支付宝 1 / 微信 2), only for recharges and withdrawals.
        if (index == 0 || index == 1) {
            if ("1".equals(bill.rechargeType)) {
                name += "（支付宝）";
            } else if ("2".equals(bill.rechargeType)) {
                name += "（微信）";
            }
        }
        return name;
    }

    /**
     * Withdrawals and payments take money out.
     */
    private static boolean isOutgoing(Bill bill) {
        return "2".equals(bill.operationType) || "4".equals(bill.operationType);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView typeText;
        TextView timeText;
        TextView amountText;

        public ViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type);
            timeText = itemView.findViewById(R.id.tv_time);
            amountText = itemView.findViewById(R.id.tv_amount);
        }

        void onBind(Bill bill) {
            typeText.setText(typeName(bill));
            timeText.setText(TextUtils.isEmpty(bill.createTime) ? "" : bill.createTime);
            String amount = TextUtils.isEmpty(bill.amount) ? "0" : bill.amount;
            // The server sends the amount unsigned; a value that already carries a sign is shown as it is.
            if (amount.startsWith("-") || amount.startsWith("+")) {
                amountText.setText(amount);
            } else {
                amountText.setText((isOutgoing(bill) ? "-" : "+") + amount);
            }
            amountText.setTextColor(mContext.getResources().getColor(
                    isOutgoing(bill) ? R.color.ad_amount_out : R.color.ad_amount_in));
        }
    }
}
