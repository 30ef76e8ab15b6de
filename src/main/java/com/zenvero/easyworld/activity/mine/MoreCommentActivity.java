/*
 * Shows all replies under one comment, paging them on the client, and posts new replies. initData
 * reads the user id plus the dynamic and comment ids; initView then asks the presenter once for
 * the whole reply list. That list arrives in getMoreCommentsSuccess and is kept in comments, and
 * each load-more slices the next ten items from it without another request. Tapping a reply
 * retargets the input through flag, firstCommentId and commentId1. onViewClick sends those values
 * with the text to commentOrReply, and a successful post is inserted at the top while the count
 * goes up.
 */
package com.zenvero.easyworld.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.adapter.MoreCommentsAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Comment;
import com.zenvero.easyworld.model.MoreComments;
import com.zenvero.easyworld.presenter.MoreCommentContract;
import com.zenvero.easyworld.presenter.MoreCommentPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreCommentActivity extends BaseActivity<MoreCommentPresenter> implements MoreCommentContract.View, MoreCommentsAdapter.OnItemClick {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MoreCommentsAdapter mAdapter;
    /**
     * Full reply list from the presenter; load-more pages through it locally instead of requesting
     * more.
     */
    private List<MoreComments> comments;
    private String dyId;
    private String userId;
    private String commnetId;
    private int replyCount;
    /**
     * Number of ten-item pages already shown, starting at 1 for the first slice.
     */
    private int pageIndex = 1;
    /**
     * Only ever set to "reply" in this class, so the send branch that adds the two ids always
     * runs.
     */
    private String flag = "reply";
    /**
     * firstCommentId and commentId1 start as the opened comment's id, so sending before tapping
     * any reply answers that comment itself.
     */
    private String firstCommentId;
    private String commentId1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.transparentBar().init();
        // initData reads only the intent and preferences, so it can run before the layout is set
        // and bound.
        initData();
        setContentView(R.layout.dialog_commnets);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    private void initData() {
        userId = AppUtil.getUserPreferences(this).getId();

        replyCount = getIntent().getIntExtra("replyCount", 0);
        dyId = getIntent().getStringExtra("dyId");
        commnetId = getIntent().getStringExtra("commentId");
        firstCommentId = commnetId;
        commentId1 = firstCommentId;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MoreCommentPresenter(this);
    }

    private void initView() {
        mAdapter = new MoreCommentsAdapter();
        mAdapter.setOnItemClick(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // Nothing to page before the list has come (or when its load failed).
            if (comments == null) {
                refreshlayout.finishLoadmore();
                return;
            }
            // Example with 25 replies, where 0 to 9 are shown first: the next load sets pageIndex
            // to 2, and since 25 > 20 it adds 10 to 19. The load after that sets pageIndex to 3,
            // 25 > 30 fails, so it adds 20 to 24 and stops paging. With exactly 20, the second
            // load adds 10 to 19 and stops.
            pageIndex++;
            if (comments.size() > (pageIndex * 10)) {
                List<MoreComments> nextPage = comments.subList((pageIndex - 1) * 10, pageIndex * 10);
                mAdapter.addData(nextPage);
                refreshlayout.finishLoadmore();
            } else {
                List<MoreComments> nextPage = comments.subList((pageIndex - 1) * 10, comments.size());
                mAdapter.addData(nextPage);
                refreshlayout.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
            }
        });
        // The total comes from the intent's replyCount, not from the size of the fetched list.
        tvSummary.setText("查看全部" + replyCount + "条评论");
        mPresenter.getMoreComments(userId, commnetId);
    }

    @Override
    public void getMoreCommentsSuccess(List<MoreComments> commentsList) {
        comments = commentsList;
        // An empty list adds nothing and switches load-more off.
        if (commentsList.size() > 0) {
            // pageIndex is 1 here, so ten or more replies show the first ten. Fewer than ten all
            // fit on one page, so load-more is switched off at once.
            if (commentsList.size() >= 10) {
                List<MoreComments> moreComments = commentsList.subList(0, pageIndex * 10);
                mAdapter.addData(moreComments);
            } else if (commentsList.size() < 10) {
                List<MoreComments> moreComments = commentsList.subList(0, commentsList.size());
                mAdapter.addData(moreComments);
                mRefreshLayout.finishLoadmoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void commentOrReplySuccess(Comment comment) {
        contentEt.setText("");
        hideWaitDialog();
        // The count is bumped locally instead of reloading the list.
        replyCount++;
        tvSummary.setText("查看全部" + replyCount + "条评论");
        MoreComments reply = new MoreComments();
        reply.setUserName(comment.getUserName());
        reply.setCommentId(comment.getCommentId());
        reply.setPuserName(comment.getPuserName());
        // The parent id arrives as text and must be numeric, because parseInt throws on anything
        // else.
        reply.setCommentParentId(Integer.parseInt(comment.getCommentParentId()));
        reply.setComment(comment.getComment());
        reply.setCreateTime(comment.getCreateTime());
        // The new reply goes to position 0 and the list scrolls there, so it is visible however
        // far the user has paged.
        mAdapter.addData(0, reply);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void commentOrReplyFailed() {
        hideWaitDialog();
    }

    @Override
    public void onItemClick(MoreComments item) {
        // The hint names the tapped user. The stored ids make the next send reply under that
        // reply's parent comment.
        String hintStr = "回复  " + item.getUserName() + ":";
        contentEt.setHint(hintStr);
        flag = "reply";
        firstCommentId = item.getCommentParentId() + "";
        commentId1 = item.getCommentId() + "";
    }

    @OnClick({R.id.iv_back, R.id.send_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // Replaces the default exit animation with a slide toward the bottom.
                overridePendingTransition(0, R.anim.push_bottom_out);
                break;
            case R.id.send_btn:
                String contentStr = contentEt.getText().toString().trim();
                // Text is trimmed first, so input made only of whitespace is rejected as empty.
                if (TextUtils.isEmpty(contentStr)) {
                    ToastUtil.showToast(this, "请输入评价内容");
                } else {
                    // The wait dialog shown below is closed by either commentOrReplySuccess or
                    // commentOrReplyFailed.
                    hideSoftKeyBoard();
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", userId);
                    map.put("dynamicId1", dyId);
                    map.put("comment", contentStr);
                    map.put("flag", flag);
                    // The target comment ids are added only for a reply; a plain comment carries
                    // just user, dynamic and text.
                    if (!flag.equals("comment")) {
                        map.put("firstCommentId", firstCommentId);
                        map.put("commentId1", commentId1);
                    }
                    showWaitDialog("提交中...");
                    mPresenter.commentOrReply(map);
                }
                break;
        }
    }
}
