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
import com.zenvero.easyworld.model.Apply;

/**
 * 我的请求。My requests to masters ("帮我飞"), one per row: category, bounty and state. orderStatus
 * decides the one action a row offers:
 * "0" waiting for the master → "取消请求" (onCancelPublishment);
 * "1" the master took it → "确认完成" (onConfirm with orderStatus "2");
 * "2" finished → "去评价" (click, which opens the evaluation of the master);
 * "3" the master refused → no action.
 */
public class ApplyAdapter extends CommonAdapter<Apply, ApplyAdapter.ViewHolder> {

    private static final String WAITING = "0";
    private static final String IN_PROGRESS = "1";
    private static final String FINISHED = "2";
    private static final String REFUSED = "3";

    private Context mContext;
    private InteractiveListener mListener;

    public ApplyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ApplyAdapter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ApplyAdapter.ViewHolder(inflateView(R.layout.item_apply, parent));
    }

    @Override
    public void bindCustomViewHolder(ApplyAdapter.ViewHolder holder, Apply item, int position) {
        holder.onBind(item);
    }

    /**
     * bounty: -1 no bounty, 0 negotiable, else a number of coins.
     */
    private static String bountyText(String bounty) {
        if (TextUtils.isEmpty(bounty) || "-1".equals(bounty)) {
            return "赏金：无赏金";
        } else if ("0".equals(bounty)) {
            return "赏金：面议";
        }
        return "赏金：" + bounty + "币";
    }

    public class ViewHolder extends BaseViewHolder {
        TextView typeText;
        TextView statusText;
        TextView bountyText;
        Button cancelBtn;
        Button confirmBtn;
        Button evaluateBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type);
            statusText = itemView.findViewById(R.id.tv_status);
            bountyText = itemView.findViewById(R.id.tv_bounty);
            cancelBtn = itemView.findViewById(R.id.btn_cancel);
            confirmBtn = itemView.findViewById(R.id.btn_confirm);
            evaluateBtn = itemView.findViewById(R.id.btn_evaluate);
        }

        /**
         * All three buttons are shown or hidden on every bind, so a recycled row only offers the
         * action of its own state.
         */
        void onBind(Apply apply) {
            typeText.setText(apply.getReleaseType());
            bountyText.setText(bountyText(apply.getBounty()));
            String status = apply.getOrderStatus();
            cancelBtn.setVisibility(WAITING.equals(status) ? View.VISIBLE : View.GONE);
            confirmBtn.setVisibility(IN_PROGRESS.equals(status) ? View.VISIBLE : View.GONE);
            evaluateBtn.setVisibility(FINISHED.equals(status) ? View.VISIBLE : View.GONE);
            if (WAITING.equals(status)) {
                statusText.setText("等待大神接受");
            } else if (IN_PROGRESS.equals(status)) {
                statusText.setText("进行中");
            } else if (FINISHED.equals(status)) {
                statusText.setText("已完成");
            } else if (REFUSED.equals(status)) {
                statusText.setText("已拒绝");
            } else {
                statusText.setText("");
            }
            cancelBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancelPublishment(apply.getId());
                }
            });
            confirmBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onConfirm(FINISHED, apply.getId(), apply.getUserId(), apply.getBounty());
                }
            });
            evaluateBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.click(apply);
                }
            });
        }
    }

    public void setInteractiveListener(InteractiveListener interactiveListener) {
        this.mListener = interactiveListener;
    }

    public interface InteractiveListener {
        /**
         * Values for /user/updateInfoStatus: the new orderStatus, the request id, the master's user id
         * and the bounty.
         */
        void onConfirm(String orderStatus, String id, String userId, String bounty);

        /**
         * The evaluate button of a finished request.
         */
        void click(Apply apply);

        /**
         * infoId is the request's id, for /user/deleteInformation.
         */
        void onCancelPublishment(String infoId);
    }
}
