/*
 * Lists one state of the requests that other users sent to the current user, and lets the user
 * accept or refuse those still waiting. PagedTabFragment drives the list: init makes the presenter
 * and the adapter, load asks the presenter for a page, and the presenter answers through showPage
 * or showPageFailed. A row's buttons call deal, which shows a wait dialog and asks the presenter
 * for the new status. upStatusSuccess or upStatusFailed then closes that dialog and either moves
 * the parent pager to the in-progress tab or refreshes this list.
 */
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
import com.zenvero.easyworld.activity.mine.DetailDemanActivity;
import com.zenvero.easyworld.model.BirdRight;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.presenter.BirdRightContract;
import com.zenvero.easyworld.presenter.BirdRightPresent;
import com.zenvero.easyworld.util.ToastUtil;

import java.util.List;

/**
 * 我收到的请求: the requests users sent me as a master ("帮我飞"), of one state (type, the status of
 * /user/getRequestMyList: 0 waiting for me, 1 in progress, 2 finished), as a page of
 * BirdPublishFragment. Loaded lazily like BirdLeftFragment.
 * A waiting request is accepted (orderStatus "1") or refused ("3") through /user/updateInfoStatus;
 * a row opens the request's details (DetailDemanActivity, from "Bird").
 */
public class BirdRightFragment extends PagedTabFragment<BirdRight> implements BirdRightContract.View {
    /**
     * These are the orderStatus codes as the server sends them. statusText turns each into a
     * label, and deal sends ACCEPT or REFUSE back.
     */
    private static final String WAITING = "0";
    private static final String ACCEPT = "1";
    private static final String FINISHED = "2";
    private static final String REFUSE = "3";
    /**
     * Tab of BirdPublishFragment that lists the requests in progress.
     */
    private static final int TAB_IN_PROGRESS = 1;

    /**
     * This is created in init, so load and deal need init to have run. unsubscribe allows it to be
     * null.
     */
    private BirdRightPresent birdRightPresent;

    public static BirdRightFragment newInstance(int type) {
        return withType(new BirdRightFragment(), type);
    }

    @Override
    protected CommonAdapter<BirdRight, ?> init() {
        birdRightPresent = new BirdRightPresent(this);
        return new RequestAdapter();
    }

    @Override
    protected void load(int pageIndex, int pageSize) {
        // Requests one page of this state's requests for the current user. The answer comes back
        // in getBirdRightListSuccess or getBirdRightListFailed.
        birdRightPresent.getBirdRightList(user.getId(), type, pageIndex, pageSize);
    }

    @Override
    public void getBirdRightListSuccess(List<BirdRight> rights, Page page) {
        showPage(rights, page);
    }

    @Override
    public void getBirdRightListFailed(String message) {
        showPageFailed(message);
    }

    @Override
    public void upStatusSuccess(String type) {
        // The dialog opened by deal is closed first, whatever the result.
        hideWaitDialog();
        // Here type is the status code that was sent, not the tab's this.type. Any code other than
        // ACCEPT is reported as a refusal.
        if (ACCEPT.equals(type)) {
            ToastUtil.showToast(getContext(), "已接受");
            // The accepted request is now in progress: show that tab (its page reloads).
            Fragment parent = getParentFragment();
            // Accepting from tab 0 inside BirdPublishFragment moves the pager to tab 1 and returns
            // without refreshing this list. Accepting on tab 1, or under another parent, falls
            // through to autoRefresh.
            if (parent instanceof BirdPublishFragment && this.type != TAB_IN_PROGRESS) {
                ((BirdPublishFragment) parent).recordViewpager.setCurrentItem(TAB_IN_PROGRESS);
                return;
            }
        } else {
            ToastUtil.showToast(getContext(), "已拒绝");
        }
        // A refusal, or an acceptance that did not switch tabs, reloads this list so that the
        // handled row shows its new state.
        ervContent.autoRefresh();
    }

    @Override
    public void upStatusFailed(String message) {
        hideWaitDialog();
        ToastUtil.showToast(getContext(), message);
    }

    @Override
    protected void unsubscribe() {
        if (birdRightPresent != null) {
            birdRightPresent.unsubscribe();
        }
    }

    /**
     * bounty: -1 no bounty, 0 negotiable, else a number of coins.
     */
    private static String bountyText(String bounty) {
        // null, "" or "-1" give "赏金：无赏金", "0" gives "赏金：面议", and "50" gives "赏金：50币". Any other
        // string, even a non-numeric one, is shown as it is.
        if (TextUtils.isEmpty(bounty) || "-1".equals(bounty)) {
            return "赏金：无赏金";
        } else if ("0".equals(bounty)) {
            return "赏金：面议";
        }
        return "赏金：" + bounty + "币";
    }

    /**
     * The comparisons start from the constants, so a null status, like any unknown code, gives an
     * empty label without throwing.
     */
    private static String statusText(String status) {
        if (WAITING.equals(status)) {
            return "等待我接受";
        } else if (ACCEPT.equals(status)) {
            return "进行中";
        } else if (FINISHED.equals(status)) {
            return "已完成";
        } else if (REFUSE.equals(status)) {
            return "已拒绝";
        }
        return "";
    }

    /**
     * Passes the row's user id, request id and creator id under fixed extra keys, with "Bird" as
     * the from value.
     */
    private void openDetails(BirdRight row) {
        Intent intent = new Intent(getActivity(), DetailDemanActivity.class);
        intent.putExtra("from", "Bird");
        intent.putExtra("userId", row.getUserId());
        intent.putExtra("infoId", row.getId());
        intent.putExtra("createById", row.getCreateById());
        startActivity(intent);
    }

    private void deal(BirdRight row, String orderStatus) {
        showWaitDialog("处理中...");
        // Sends the chosen status with the row's id, userId and bounty. The result arrives in
        // upStatusSuccess, which receives this same status code, or in upStatusFailed.
        birdRightPresent.upStatus(orderStatus, row.getId(), row.getUserId(), row.getBounty());
    }

    /**
     * Rows of the requests sent to me; accept and refuse show only while a request waits for me.
     */
    class RequestAdapter extends CommonAdapter<BirdRight, RequestAdapter.ViewHolder> {

        @Override
        public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflateView(R.layout.item_bird_right, parent));
        }

        @Override
        public void bindCustomViewHolder(ViewHolder holder, BirdRight item, int position) {
            holder.onBind(item);
        }

        class ViewHolder extends BaseViewHolder {
            TextView typeText;
            TextView nameText;
            TextView bountyText;
            TextView statusText;
            Button refuseBtn;
            Button acceptBtn;

            ViewHolder(View itemView) {
                super(itemView);
                typeText = itemView.findViewById(R.id.tv_type);
                nameText = itemView.findViewById(R.id.tv_name);
                bountyText = itemView.findViewById(R.id.tv_bounty);
                statusText = itemView.findViewById(R.id.tv_status);
                refuseBtn = itemView.findViewById(R.id.btn_refuse);
                acceptBtn = itemView.findViewById(R.id.btn_accept);
            }

            void onBind(BirdRight item) {
                String status = item.getOrderStatus();
                typeText.setText(item.getReleaseType());
                nameText.setText(item.getNickName());
                bountyText.setText(bountyText(item.getBounty()));
                statusText.setText(statusText(status));
                // Visibility is set on every bind, so a recycled row from a waiting request
                // doesn't keep its buttons for a request in another state.
                int actions = WAITING.equals(status) ? View.VISIBLE : View.GONE;
                refuseBtn.setVisibility(actions);
                acceptBtn.setVisibility(actions);
                // The listeners are replaced on each bind, so a recycled holder always acts on the
                // item it now shows.
                itemView.setOnClickListener(v -> openDetails(item));
                acceptBtn.setOnClickListener(v -> deal(item, ACCEPT));
                refuseBtn.setOnClickListener(v -> deal(item, REFUSE));
            }
        }
    }
}
