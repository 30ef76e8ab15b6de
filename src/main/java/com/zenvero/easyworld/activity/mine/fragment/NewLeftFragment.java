package com.zenvero.easyworld.activity.mine.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.mine.BirdsActivity;
import com.zenvero.easyworld.activity.mine.EvaluateActivity;
import com.zenvero.easyworld.activity.mine.PublishmentDemandDetailsActivity;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.Reward;
import com.zenvero.easyworld.presenter.RewardContract;
import com.zenvero.easyworld.presenter.RewardPresent;
import com.zenvero.easyworld.util.DialogHelper;
import com.zenvero.easyworld.util.ToastUtil;

import java.util.List;

/**
 * 我的需求: the demands I published, of one state (type, the orserStatus of /user/getMyReleaseList),
 * as a page of NewPublishFragment. Loaded lazily like BirdLeftFragment: when the page becomes
 * visible, and cleared when it is hidden.
 * A row opens the demand's details (PublishmentDemandDetailsActivity, from "New"); while nobody
 * took it, it lists the applicants (BirdsActivity, where one is accepted) or deletes it; while it is
 * being done, it confirms the work done (the reward goes to the taker); once done, it opens the
 * rating of the taker (EvaluateActivity).
 */
public class NewLeftFragment extends PagedTabFragment<Reward> implements RewardContract.View {
    /**
     * confirmStatus of a demand whose completion I confirmed, and commentStatus of one I rated.
     */
    private static final String DONE = "1";

    private RewardPresent rewardPresent;

    public static NewLeftFragment newInstance(int type) {
        return withType(new NewLeftFragment(), type);
    }

    @Override
    protected CommonAdapter<Reward, ?> init() {
        rewardPresent = new RewardPresent(this);
        return new RewardAdapter();
    }

    @Override
    protected void load(int pageIndex, int pageSize) {
        rewardPresent.getRewardList(user.getId(), type, pageIndex, pageSize);
    }

    @Override
    public void getRewardSuccess(List<Reward> rewardList, Page page) {
        showPage(rewardList, page);
    }

    @Override
    public void getRewardFailed(String message) {
        showPageFailed(message);
    }

    @Override
    public void confirmSuccess() {
        hideWaitDialog();
        ToastUtil.showToast(getContext(), "已确认完成");
        // Like NewRightFragment: the confirmed demand is now among the finished ones.
        Fragment parent = getParentFragment();
        if (parent instanceof NewPublishFragment && type != NewPublishFragment.TAB_FINISHED) {
            ((NewPublishFragment) parent).showTab(NewPublishFragment.TAB_FINISHED);
        } else {
            ervContent.autoRefresh();
        }
    }

    @Override
    public void confirmFailed(String message) {
        hideWaitDialog();
        ToastUtil.showToast(getContext(), message);
    }

    @Override
    public void showMessage(String message) {
        hideWaitDialog();
        ToastUtil.showToast(getContext(), message);
    }

    @Override
    public void deleteSuccess() {
        hideWaitDialog();
        ToastUtil.showToast(getContext(), "删除成功");
        ervContent.autoRefresh();
    }

    @Override
    protected void unsubscribe() {
        if (rewardPresent != null) {
            rewardPresent.unsubscribe();
        }
    }

    /**
     * The id of the demand a row stands for: orderInfoId, or the row's own id when that is absent.
     */
    private static String demandId(Reward reward) {
        return TextUtils.isEmpty(reward.getOrderInfoId()) ? reward.getId() : reward.getOrderInfoId();
    }

    /**
     * No taker yet when recipientId is empty or "0".
     */
    private static boolean hasRecipient(Reward reward) {
        return !TextUtils.isEmpty(reward.getRecipientId()) && !"0".equals(reward.getRecipientId());
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * rewards: -1 none, 0 negotiable, else a number of coins.
     */
    private static String rewardsText(String rewards) {
        if (TextUtils.isEmpty(rewards) || "-1".equals(rewards)) {
            return "赏金：无";
        } else if ("0".equals(rewards)) {
            return "赏金：面议";
        }
        return "赏金：" + rewards + "币";
    }

    private void openDetails(Reward reward) {
        Intent intent = new Intent(getActivity(), PublishmentDemandDetailsActivity.class);
        intent.putExtra("demandId", toInt(demandId(reward)));
        intent.putExtra("creatById", toInt(reward.getCreatById()));
        intent.putExtra("recipientId", toInt(reward.getRecipientId()));
        intent.putExtra("from", "New");
        startActivity(intent);
    }

    private void openApplicants(Reward reward) {
        Intent intent = new Intent(getActivity(), BirdsActivity.class);
        intent.putExtra("orderInfoId", demandId(reward));
        startActivity(intent);
    }

    private void deleteDemand(Reward reward) {
        DialogHelper.getConfirmDialog(getActivity(), "您确定要删除该需求吗？", (dialog, which) -> {
            showWaitDialog("处理中...");
            rewardPresent.deleteInformation(demandId(reward), user.getId());
        }, null).show();
    }

    private void confirmDone(Reward reward) {
        showWaitDialog("处理中...");
        rewardPresent.confirmOrder(reward.getCreatById(), demandId(reward), DONE, reward.getRewards(),
                reward.getRecipientId());
    }

    private void evaluate(Reward reward) {
        Intent intent = new Intent(getActivity(), EvaluateActivity.class);
        intent.putExtra("reward", reward);
        startActivity(intent);
    }

    /**
     * Rows of my demands; each offers only the actions of its state.
     */
    class RewardAdapter extends CommonAdapter<Reward, RewardAdapter.ViewHolder> {

        @Override
        public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflateView(R.layout.item_new_left, parent));
        }

        @Override
        public void bindCustomViewHolder(ViewHolder holder, Reward item, int position) {
            holder.onBind(item);
        }

        class ViewHolder extends BaseViewHolder {
            TextView descText;
            TextView rewardsText;
            TextView statusText;
            Button applicantsBtn;
            Button deleteBtn;
            Button confirmBtn;
            Button evaluateBtn;

            ViewHolder(View itemView) {
                super(itemView);
                descText = itemView.findViewById(R.id.tv_desc);
                rewardsText = itemView.findViewById(R.id.tv_rewards);
                statusText = itemView.findViewById(R.id.tv_status);
                applicantsBtn = itemView.findViewById(R.id.btn_applicants);
                deleteBtn = itemView.findViewById(R.id.btn_delete);
                confirmBtn = itemView.findViewById(R.id.btn_confirm);
                evaluateBtn = itemView.findViewById(R.id.btn_evaluate);
            }

            /**
             * Every button is shown or hidden on every bind, so a recycled row keeps none of the
             * previous demand's actions.
             */
            void onBind(Reward item) {
                descText.setText(item.getProblemDescription());
                rewardsText.setText(rewardsText(item.getRewards()));
                boolean taken = hasRecipient(item);
                boolean confirmed = DONE.equals(item.getConfirmStatus());
                boolean rated = DONE.equals(item.getCommentStatus());
                if (!taken) {
                    int applicants = toInt(item.getNum());
                    statusText.setText(applicants > 0 ? "等待接单，" + applicants + "人报名" : "等待接单");
                } else if (!confirmed) {
                    statusText.setText("进行中");
                } else {
                    statusText.setText(rated ? "已评价" : "已完成");
                }
                applicantsBtn.setVisibility(taken ? View.GONE : View.VISIBLE);
                deleteBtn.setVisibility(taken ? View.GONE : View.VISIBLE);
                confirmBtn.setVisibility(taken && !confirmed ? View.VISIBLE : View.GONE);
                evaluateBtn.setVisibility(taken && confirmed && !rated ? View.VISIBLE : View.GONE);
                itemView.setOnClickListener(v -> openDetails(item));
                applicantsBtn.setOnClickListener(v -> openApplicants(item));
                deleteBtn.setOnClickListener(v -> deleteDemand(item));
                confirmBtn.setOnClickListener(v -> confirmDone(item));
                evaluateBtn.setOnClickListener(v -> evaluate(item));
            }
        }
    }
}
