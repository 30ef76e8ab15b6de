package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.BirdLeft;

/**
 * 我的申请。Each row is a demand I applied to take: its description, reward and state. While it has
 * a taker (recipientId set) and is not confirmed yet, the row offers "确认完成", which reports the
 * demand as done with confirmStatus "1".
 */
public class BirdLeftAdapter extends CommonAdapter<BirdLeft, BirdLeftAdapter.ViewHolder> {

    /**
     * confirmStatus of a demand whose completion the creator has confirmed.
     */
    private static final String CONFIRMED = "1";

    private Context mContext;
    private InteractiveListener mListener;

    public BirdLeftAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BirdLeftAdapter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new BirdLeftAdapter.ViewHolder(inflateView(R.layout.item_bird_left, parent));
    }

    @Override
    public void bindCustomViewHolder(BirdLeftAdapter.ViewHolder holder, BirdLeft item, int position) {
        holder.onBind(item);
    }

    /**
     * Same reading of rewards as the demand lists: -1 none, 0 negotiable, else a number of coins.
     */
    private static String rewardsText(String rewards) {
        if (TextUtils.isEmpty(rewards) || "-1".equals(rewards)) {
            return "赏金：无";
        } else if ("0".equals(rewards)) {
            return "赏金：面议";
        }
        return "赏金：" + rewards + "币";
    }

    /**
     * No taker yet when recipientId is empty or "0".
     */
    private static boolean hasRecipient(BirdLeft item) {
        return !TextUtils.isEmpty(item.getRecipientId()) && !"0".equals(item.getRecipientId());
    }

    public class ViewHolder extends BaseViewHolder {
        TextView descText;
        TextView rewardsText;
        TextView statusText;
        Button confirmBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            descText = itemView.findViewById(R.id.tv_desc);
            rewardsText = itemView.findViewById(R.id.tv_rewards);
            statusText = itemView.findViewById(R.id.tv_status);
            confirmBtn = itemView.findViewById(R.id.btn_confirm);
        }

        /**
         * The state text and the button are set on every path, so a recycled row never keeps the
         * previous demand's button.
         */
        void onBind(BirdLeft item) {
            descText.setText(item.getProblemDescription());
            rewardsText.setText(rewardsText(item.getRewards()));
            if (CONFIRMED.equals(item.getConfirmStatus())) {
                statusText.setText("已确认完成");
                confirmBtn.setVisibility(View.GONE);
                confirmBtn.setOnClickListener(null);
            } else if (!hasRecipient(item)) {
                statusText.setText("等待接单");
                confirmBtn.setVisibility(View.GONE);
                confirmBtn.setOnClickListener(null);
            } else {
                statusText.setText("进行中");
                confirmBtn.setVisibility(View.VISIBLE);
                confirmBtn.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onConfirm(item.getCreatById(), item.getOrderInfoId(), CONFIRMED,
                                item.getRewards(), item.getRecipientId());
                    }
                });
            }
        }
    }

    public void setInteractiveListener(InteractiveListener interactiveListener) {
        this.mListener = interactiveListener;
    }

    public interface InteractiveListener {
        /**
         * Values for /user/updateOrderStatus: the demand's creator, the demand (order) id, the new
         * confirmStatus, the reward and the taker's id.
         */
        void onConfirm(String creatById, String orderInfoId, String confirmStatus, String rewards, String recipientId);
    }
}
