/*
 * Shows one dynamic post with its author, text, image grid and read, praise and comment counts,
 * plus a paged list of top-level comments, and lets the viewer praise, comment and reply. Requests
 * go out through DynamicDetailPresenter, and results come back through the
 * DynamicDetailContract.View callbacks, which update the bound views and adapters. Comment and
 * reply input share the flag, firstCommentId, commentId1 and dyId fields: each entry point sets
 * them before opening an input popup, and the send button reads them when it builds the request
 * map. A type constant sent with each request returns in commentOrReplySuccess and picks which
 * list gets the new row. Replies to one comment open in a bottom sheet; their whole list is
 * fetched once and paged locally in slices of 10.
 */
package com.zenvero.easyworld.activity.dynamic;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.PreviewPictureActivity;
import com.zenvero.easyworld.adapter.DynamicCommentAdapter;
import com.zenvero.easyworld.adapter.MoreCommentsAdapter;
import com.zenvero.easyworld.base.BaseFragment;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.model.Comment;
import com.zenvero.easyworld.model.CommentsModel;
import com.zenvero.easyworld.model.DynamicDetail;
import com.zenvero.easyworld.model.MoreComments;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.presenter.DynamicDetailContract;
import com.zenvero.easyworld.presenter.DynamicDetailPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageView;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicFragment extends BaseFragment implements DynamicDetailContract.View,
        BaseQuickAdapter.OnItemClickListener, DynamicCommentAdapter.IMoreComment {
    /**
     * The three type constants travel with commentOrReply and come back in commentOrReplySuccess.
     * The outer type adds a top-level comment to the main list. The inner type adds a reply inside
     * the bottom sheet. The inner-outer type updates the reply preview of a row in the main list.
     */
    private static final String TYPE_OUT_COMMENT = "out_comment";
    private static final String TYPE_INNER_COMMENT = "inner_comment";
    private static final String TYPE_INNER_OUTER_COMMENT = "inner_outer_comment";
    @BindView(R.id.image_view)
    ImageView portrait;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.signature_text)
    TextView signatureText;
    @BindView(R.id.desc_text)
    TextView descText;
    @BindView(R.id.nine_view)
    NineGridImageView nineView;
    @BindView(R.id.read_count_text)
    TextView readCountText;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.praise_count_text)
    TextView praiseCountText;
    @BindView(R.id.count_text)
    TextView countText;
    @BindView(R.id.evaluate_text)
    TextView evaluateText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in onCreateView before any view work, because initView calls it straight away.
     */
    DynamicDetailPresenter dynamicDetailPresenter;
    /**
     * Local counters seeded by refreshUI and then changed only on success callbacks, with no
     * re-read from the server.
     */
    private int commentCount;
    private int currentPraiseCount;
    /**
     * Whether the viewer has praised the post. doPraiseSuccess flips it, and doPraiseFaild reads
     * it to pick its toast.
     */
    private boolean praise;
    private DynamicCommentAdapter dynamicCommentAdapter;
    private String id;
    /**
     * The post id from the arguments; detail, praise and load-more requests all use it.
     */
    private String dynamicId;
    /**
     * Last comment page requested. Page 1 arrives with the detail, so the first load-more asks for
     * page 2 with a size of 10.
     */
    private int pageIndex = 1;
    /**
     * Starts as dynamicId. onItemClick overwrites it with the tapped comment's dynamicId, and the
     * main popup's send reads it.
     */
    private String dyId;
    private String userId;
    /**
     * The reply sheet shown last; onDestroyView dismisses it.
     */
    PopupWindow dialog;
    /**
     * Either "comment" or "reply". Only when it is not "comment" does a send add firstCommentId
     * and commentId1 to the request.
     */
    private String flag;
    private String firstCommentId;
    private String commentId1;
    private String type = TYPE_OUT_COMMENT;
    /**
     * Loads each image URL with Glide, falling back to the same default drawable for both
     * placeholder and error. A tap collects every URL in the grid and opens the preview at the
     * tapped index.
     */
    private NineGridImageViewAdapter<DynamicDetail.DynamicBean.FileUrlBean> mAdapter = new NineGridImageViewAdapter<DynamicDetail.DynamicBean.FileUrlBean>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, DynamicDetail.DynamicBean.FileUrlBean files) {
            Glide.with(DynamicFragment.this.getActivity())
                    .load(files.getFileUrl())
                    .placeholder(R.drawable.icon_default_item)
                    .error(R.drawable.icon_default_item)
                    .into(imageView);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<DynamicDetail.DynamicBean.FileUrlBean> list) {
            super.onItemImageClick(context, imageView, index, list);
            ArrayList<String> photoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                photoList.add(list.get(i).getFileUrl());
            }
            PreviewPictureActivity.jumpTo(context, photoList, index);
        }
    };

    /**
     * Builds the fragment. onCreate reads the "id" and "dyId" arguments back, so creating the
     * fragment without this factory leaves getArguments unset.
     */
    public static DynamicFragment newInstance(String id, String dyId) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("dyId", dyId);
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
        dynamicId = getArguments().getString("dyId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The viewer's id comes from stored preferences. It goes into every request and is
        // compared with the id argument before a comment can be written.
        userId = AppUtil.getUserPreferences(getActivity()).getId();

        View contentView = inflater.inflate(R.layout.fragment_dynamic_detail, container, false);
        dyId = dynamicId;
        dynamicDetailPresenter = new DynamicDetailPresenter(this);
        // Binding must come before initView, because initView touches the bound refresh layout and
        // recycler view.
        ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    private void initView() {
        initRecyclView();
        // The wait dialog stays up until getDynamicDetailSuccess or showToast hides it.
        showWaitDialog();
        dynamicDetailPresenter.getDetail(userId, dynamicId);

    }

    @OnClick({R.id.ll_praise, R.id.evaluate_text})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.evaluate_text:
                // When the viewer's id equals the id argument, only a toast is shown and no popup
                // opens.
                if (userId.equals(id)) {
                    ToastUtil.showToast(getActivity(), "自己不能评论自己");
                    return;
                }
                flag = "comment";
                showPopupWindow("说说你的看法", TYPE_OUT_COMMENT);
                break;
            case R.id.ll_praise:
                // The request carries no praise state; doPraiseSuccess toggles the local state
                // afterwards.
                dynamicDetailPresenter.doPraise(userId, dynamicId);
                break;
            default:
                break;
        }

    }

    private void initRecyclView() {
        // Pull-to-refresh is off; only load-more is used. Each load-more bumps pageIndex first and
        // loadMoreFailed rolls it back.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            ++pageIndex;
            dynamicDetailPresenter.getMoreComment(userId, dynamicId, pageIndex, 10);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        dynamicCommentAdapter = new DynamicCommentAdapter();
        // A row tap replies to that comment through onItemClick, and its "more replies" control
        // reaches onClick through IMoreComment.
        dynamicCommentAdapter.setOnItemClickListener(this);
        dynamicCommentAdapter.setMoreComment(this);
        recyclerView.setAdapter(dynamicCommentAdapter);
    }

    @Override
    public void getDynamicDetailSuccess(DynamicDetail dynamicDetail) {
        hideWaitDialog();
        if (dynamicDetail != null) {
            refreshUI(dynamicDetail);
        }
    }

    @Override
    public void getMoreCommentSuccess(List<CommentsModel> commentsModelList, Page page) {
        // firstNew is the index where this page's rows begin. For example, with 11 rows shown,
        // pageCount 20 and 10 new rows, the count becomes 21 > 20, so index min(11, 20) = 11 is
        // removed. If no rows came back, firstNew equals the count and the min picks the last
        // index instead.
        int firstNew = dynamicCommentAdapter.getItemCount();
        if (commentsModelList != null && commentsModelList.size() > 0) {
            dynamicCommentAdapter.addData(commentsModelList);
        }
        // More rows than pageCount means a comment the viewer added shifted the server's pages, so
        // the new page starts with a row already shown: that row goes, and paging ends.
        if (page.pageCount == dynamicCommentAdapter.getItemCount()) {
            mRefreshLayout.finishLoadmoreWithNoMoreData();
        } else if (page.pageCount < dynamicCommentAdapter.getItemCount()) {
            int position = Math.min(firstNew, dynamicCommentAdapter.getItemCount() - 1);
            dynamicCommentAdapter.getData().remove(position);
            dynamicCommentAdapter.notifyItemRemoved(position);
            mRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void getMoreCommentFailed(String msg) {
        ToastUtil.showToast(getActivity(), msg);
        loadMoreFailed();
    }

    @Override
    public void onHttpError(HttpErrorInfo httpErrorInfo) {
        super.onHttpError(httpErrorInfo);
        // A load-more that fails this way ends too.
        if (mRefreshLayout.isLoading()) {
            loadMoreFailed();
        }
    }

    @Override
    public void onNetError(Throwable throwable) {
        super.onNetError(throwable);
        // The same handling as onHttpError: only an active load-more is ended and its page rolled
        // back.
        if (mRefreshLayout.isLoading()) {
            loadMoreFailed();
        }
    }

    /**
     * Ends a failed load-more; its page is asked for again by the next one.
     */
    private void loadMoreFailed() {
        // For example, if the request for page 3 fails, pageIndex drops to 2, and the next
        // load-more asks for page 3 again.
        pageIndex--;
        mRefreshLayout.finishLoadmore(false);
    }

    private void refreshUI(DynamicDetail dynamicDetail) {
        // Seeds the local counters that the comment and praise callbacks later adjust.
        commentCount = dynamicDetail.getDynamic().getCommentCount();
        currentPraiseCount = dynamicDetail.getDynamic().getPraiseCount();
        String path = dynamicDetail.getDynamic().getImagePath();
        String personProfile = dynamicDetail.getDynamic().getPersonalProfile();
        Glide.with(this)
                .load(path)
                .placeholder(R.drawable.icon_default_person)
                .error(R.drawable.icon_default_person)
                .into(portrait);
        // A hasPraised value of 0 means not praised; any other value counts as praised.
        if (dynamicDetail.getDynamic().getHasPraised() == 0) {
            praise = false;
            ivPraise.setImageResource(R.drawable.icon_unpraise);
        } else {
            praise = true;
            ivPraise.setImageResource(R.drawable.icon_praise);
        }
        nameText.setText(dynamicDetail.getDynamic().getUserName());
        dateText.setText(dynamicDetail.getDynamic().getCreateTime());
        signatureText.setText(TextUtils.isEmpty(personProfile) ? "暂无简介" : personProfile);
        descText.setText(dynamicDetail.getDynamic().getContent());
        readCountText.setText(dynamicDetail.getDynamic().getViewCount() + "");
        praiseCountText.setText(dynamicDetail.getDynamic().getPraiseCount() + "");
        countText.setText("(" + dynamicDetail.getDynamic().getCommentCount() + ")");
        nineView.setAdapter(mAdapter);
        nineView.setImagesData(dynamicDetail.getDynamic().getFileUrl());
        // Appends to whatever the adapter already holds. These rows form page 1 of the comment
        // paging.
        dynamicCommentAdapter.addData(dynamicDetail.getComment().getComments());
    }

    @Override
    public void showToast(String msg) {
        // Only hides the wait dialog; the message is not displayed.
        hideWaitDialog();

    }

    @Override
    public void doPraiseSuccess() {
        // Flips first, so the branch shows the new state. For example, with the post unpraised and
        // 5 praises, a success turns the state to praised and the count to 6.
        praise = !praise;
        if (praise) {
            ++currentPraiseCount;
            praiseCountText.setText(currentPraiseCount + "");
            ivPraise.setImageResource(R.drawable.icon_praise);
        } else {

            --currentPraiseCount;
            praiseCountText.setText(currentPraiseCount + "");
            ivPraise.setImageResource(R.drawable.icon_unpraise);
        }
    }

    @Override
    public void doPraiseFaild() {
        // praise has not been flipped on failure, so true means an un-praise attempt failed.
        if (praise) {
            ToastUtil.showToast(getActivity(), "取消失败");
        } else {
            ToastUtil.showToast(getActivity(), "点赞失败");
        }
    }


    /**
     * Opens the reply sheet for one top-level comment. The dyId parameter shadows the field, so
     * this sheet's send uses the dyId handed to onClick. Until a reply row is tapped, both reply
     * ids point at the top-level comment.
     */
    private void showBottomDialog(int replyCount, String dyId, String commentId) {
        flag = "reply";
        firstCommentId = commentId;
        commentId1 = commentId;
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_commnets, null);
        dialog = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTouchable(true);
        dialog.setOutsideTouchable(false);
        // The popup must be focusable so its EditText can take keyboard input.
        dialog.setFocusable(true);
        dialog.setBackgroundDrawable(new ColorDrawable(0x60000000));
        dialog.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, 0);
        // These views are stored in fields so commentOrReplySuccess can clear the input and
        // prepend to this sheet's list.
        recycler = contentView.findViewById(R.id.recycler_view);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        ImageView ivBack = contentView.findViewById(R.id.iv_back);
        tvSummary = contentView.findViewById(R.id.tv_summary);
        contentEt = contentView.findViewById(R.id.content_et);
        TextView sendBtn = contentView.findViewById(R.id.send_btn);

        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MoreCommentsAdapter();
        // Tapping a reply targets it: its parent becomes firstCommentId and its own id becomes
        // commentId1.
        adapter.setOnItemClick(item -> {
            String hintStr = "回复  " + item.getUserName() + ":";
            contentEt.setHint(hintStr);
            flag = "reply";
            firstCommentId = item.getCommentParentId() + "";
            commentId1 = item.getCommentId() + "";
        });
        // Unlike the main popup, the sheet stays open after sending; the inner type routes the
        // result back to this sheet.
        sendBtn.setOnClickListener(v -> {
            String contentStr = contentEt.getText().toString().trim();
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtil.showToast(getActivity(), "请输入评价内容");
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", userId);
                map.put("dynamicId1", dyId);
                map.put("comment", contentStr);
                map.put("flag", flag);
                if (!flag.equals("comment")) {
                    map.put("firstCommentId", firstCommentId);
                    map.put("commentId1", commentId1);
                }
                showWaitDialog("提交中...");
                dynamicDetailPresenter.commentOrReply(map, TYPE_INNER_COMMENT);
            }
        });
        recycler.setAdapter(adapter);

        refreshLayout.setEnableRefresh(false);
        // Load-more pages through the replies that getSubCommentsSuccess stores, so it waits for them.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // Local paging over comments. With 25 replies, page 2 adds indices 10 to 19 because 25
            // > 20, and page 3 adds 20 to 24 and ends paging. With exactly 20 replies, page 2 adds
            // 10 to 19 and ends.
            page++;
            if (comments.size() > page * 10) {
                List<MoreComments> nextPage = comments.subList((page - 1) * 10, page * 10);
                adapter.addData(nextPage);
                refreshlayout.finishLoadmore();
            } else {
                List<MoreComments> nextPage = comments.subList((page - 1) * 10, comments.size());
                adapter.addData(nextPage);
                refreshlayout.finishLoadmoreWithNoMoreData();
            }
        });
        tvSummary.setText("查看全部" + replyCount + "条评论");
        ivBack.setOnClickListener(v -> dialog.dismiss());
        // The reply list comes back in getSubCommentsSuccess, which fills this sheet.
        dynamicDetailPresenter.getSubComments(userId, commentId);
    }


    /**
     * The full reply list of the open sheet. Its load-more slices it by page.
     */
    private List<MoreComments> comments;
    /**
     * The sheet's reply total. onClick seeds it, and each inner-type success raises it.
     */
    private int replyCount;

    @Override
    public void getSubCommentsSuccess(List<MoreComments> commentsList) {
        // Keeps the whole list for local paging and shows the first 10. An empty list adds nothing
        // and ends load-more.
        comments = commentsList;
        refreshLayout.setEnableLoadmore(true);

        // When there are more than 10 replies, only the first 10 are shown and load-more stays
        // open. For 1 to 10 replies, all are shown and paging ends.
        if (commentsList.size() > 0) {
            if (commentsList.size() > 10) {
                adapter.addData(commentsList.subList(0, 10));
                refreshLayout.finishLoadmore();
            } else {
                adapter.addData(commentsList);
                refreshLayout.finishLoadmoreWithNoMoreData();
            }
        } else {
            refreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void getSubCommentsFailed(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    /**
     * These fields hold the views and state of the bottom sheet opened last; showBottomDialog
     * replaces them each time.
     */
    EditText contentEt;
    MoreCommentsAdapter adapter;
    TextView tvSummary;
    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    /**
     * The local page number of the sheet's reply list. onClick resets it to 1.
     */
    private int page = 1;

    /**
     * Opens an input popup. The type parameter shadows the field and is handed to commentOrReply.
     * The local contentEt is separate from the sheet's contentEt field.
     */
    private void showPopupWindow(String text, String type) {
        View view = View.inflate(getActivity(), R.layout.popup_evaluate, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, 0);
        EditText contentEt = view.findViewById(R.id.content_et);
        contentEt.setHint(text);
        TextView sendBtn = view.findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(v -> {
            String contentStr = contentEt.getText().toString().trim();
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtil.showToast(getActivity(), "请输入评价内容");
            } else {
                // The popup closes only once the input is non-empty, before the request is made.
                popupWindow.dismiss();
                Map<String, Object> map = new HashMap<>();
                map.put("userId", userId);
                map.put("dynamicId1", dyId);
                map.put("comment", contentStr);
                map.put("flag", flag);
                if (!flag.equals("comment")) {
                    map.put("firstCommentId", firstCommentId);
                    map.put("commentId1", commentId1);
                }
                showWaitDialog("提交中...");
                dynamicDetailPresenter.commentOrReply(map, type);
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Remembered so the inner-outer success can update this row.
        currPos = position;
        CommentsModel commentsModel = dynamicCommentAdapter.getData().get(position);
        flag = "reply";

        dyId = commentsModel.getDynamicId() + "";
        firstCommentId = commentsModel.getCommentId() + "";
        // Replying to a top-level comment: both ids are that comment's id.
        commentId1 = firstCommentId;
        showPopupWindow("说说你的看法", TYPE_INNER_OUTER_COMMENT);
    }

    @Override
    public void commentOrReplySuccess(Comment comment, String type) {
        hideWaitDialog();

        // Integer.parseInt throws on a dynamicId or commentParentId that is not numeric.
        if (TYPE_OUT_COMMENT.equals(type)) {
            commentCount++;
            countText.setText("(" + commentCount + ")");
            CommentsModel commentsModel = new CommentsModel();
            commentsModel.setDynamicId(Integer.parseInt(comment.getDynamicId()));
            commentsModel.setUserName(comment.getUserName());
            commentsModel.setCommentId(comment.getCommentId());
            commentsModel.setImagePath(comment.getImagePath());
            commentsModel.setComment(comment.getComment());
            commentsModel.setCreateTime(comment.getCreateTime());
            // The new comment goes at the top of the list, not the end, which is what the paging
            // check in getMoreCommentSuccess allows for.
            dynamicCommentAdapter.addData(0, commentsModel);
            recyclerView.scrollToPosition(0);
        } else if (TYPE_INNER_COMMENT.equals(type)) {
            contentEt.setText("");
            this.replyCount++;
            tvSummary.setText("查看全部" + replyCount + "条评论");
            MoreComments commentsModel = new MoreComments();
            commentsModel.setUserName(comment.getUserName());
            commentsModel.setCommentId(comment.getCommentId());
            commentsModel.setPuserName(comment.getPuserName());
            commentsModel.setCommentParentId(Integer.parseInt(comment.getCommentParentId()));
            commentsModel.setComment(comment.getComment());
            commentsModel.setCreateTime(comment.getCreateTime());
            adapter.addData(0, commentsModel);
            recycler.scrollToPosition(0);
        } else {
            CommentsModel commentsModel = dynamicCommentAdapter.getItem(currPos);
            int rCount = commentsModel.getReplyCount();
            List<CommentsModel.ReplysBean> replysBeans = commentsModel.getReplys();
            // A reply preview is appended only while fewer than 2 exist, but the count always
            // rises. For example, with rCount 1 a preview is added and the count becomes 2; with
            // rCount 2 no preview is added and the count becomes 3.
            if (rCount < 2) {
                CommentsModel.ReplysBean replysBean = new CommentsModel.ReplysBean();
                replysBean.setUserName(comment.getUserName());
                replysBean.setComment(comment.getComment());
                replysBean.setCommentId(comment.getCommentId());
                replysBean.setCommentParentId(Integer.parseInt(comment.getCommentParentId()));
                // When getReplys returns null, only the count changes.
                if (replysBeans != null) {
                    replysBeans.add(replysBean);
                }
                commentsModel.setReplys(replysBeans);
            }
            ++rCount;
            commentsModel.setReplyCount(rCount);
            dynamicCommentAdapter.notifyItemChanged(currPos);
        }
    }

    @Override
    public void commentOrReplyFailed() {
        // Only the wait dialog is hidden, and any open popup keeps its text.
        hideWaitDialog();
    }

    //评论的点击
    @Override
    public void onClick(int replyCount, String dyId, String commentId, int position) {
        // Resets the sheet state before showBottomDialog builds a new sheet, so its local paging
        // starts from the first slice.
        this.replyCount = replyCount;
        page = 1;
        if (adapter != null) {
            adapter.replaceData(new ArrayList<>());
        }
        showBottomDialog(replyCount, dyId, commentId);
    }

    private int currPos;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dialog stays null until a reply sheet has been opened.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
