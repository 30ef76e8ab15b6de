/*
 * Shows one post with its author, text, image grid, praise state and a paged list of top-level
 * comments, and lets the viewer praise the post, comment on it, reply to a comment, or open a
 * full-screen sheet listing every reply to one comment. Each network call goes through the
 * presenter, which answers through the DynamicDetailContract.View callbacks below. The fields
 * flag, dyId, firstCommentId and commentId1 are shared state: a click handler sets them before a
 * popup opens, and that popup's send button reads them to build the request map. currPos records
 * which comment row was acted on, so a reply result can be written back into that row. page and
 * comments drive paging of replies inside the sheet, which happens on the device rather than on
 * the server.
 */
package com.zenvero.easyworld.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.zenvero.easyworld.adapter.DynamicCommentAdapter;
import com.zenvero.easyworld.adapter.MoreCommentsAdapter;
import com.zenvero.easyworld.base.BaseActivity;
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

/**
 * 说说详情，展示评论信息
 */
public class DynamicDetailActivity extends BaseActivity<DynamicDetailPresenter> implements
        DynamicDetailContract.View, BaseQuickAdapter.OnItemClickListener, DynamicCommentAdapter.IMoreComment {
    /**
     * Server page of top-level comments last asked for. It starts at 1 and is raised before each
     * request, so the first load-more asks for page 2.
     */
    private int pageIndex = 1;
    ///说说id
    private String dynamicId;
    /**
     * Holds the top-level comment rows: first those from the detail response, then appended
     * load-more pages, with the viewer's new comments inserted at the top.
     */
    private DynamicCommentAdapter dynamicCommentAdapter;
    /**
     * Local copy of whether the viewer has praised the post, taken from the detail and flipped
     * only by doPraiseSuccess.
     */
    private boolean praise;
    /**
     * Shown praise count, seeded by refreshUI and moved by one on each successful toggle.
     */
    private int currentPraiseCount;
    private int commentCount;
    /**
     * Read once in onCreate and sent with every presenter request.
     */
    private String userId;

    //评论查看更多回复弹出的底部弹框
    // It holds the popup shown last, the replies sheet or the comment box, for onDestroy.
    PopupWindow dialog;
    /**
     * These views and the adapter belong to the replies sheet and are reassigned each time
     * showBottomDialog builds it. They stay null until the first sheet opens, and
     * commentOrReplySuccess writes into them for TYPE_INNER_COMMENT results.
     */
    RecyclerView recycler;
    MoreCommentsAdapter adapter;
    TextView tvSummary;
    SmartRefreshLayout refreshLayout;
    EditText contentEt;
    /**
     * One-based page of replies shown in the sheet, 10 per page; onClick resets it to 1 for each
     * new sheet.
     */
    private int page = 1;
    private String id;
    //type
    private String flag;
    /**
     * Top-level comment a reply belongs to; commentId1 is the comment actually answered. They are
     * equal when the reply goes straight to a top-level comment.
     */
    private String firstCommentId;
    private String commentId1;
    /**
     * Post id sent as "dynamicId1". It starts as dynamicId, and onItemClick replaces it with the
     * tapped row's post id.
     */
    private String dyId;
    /**
     * Filled by DynamicDetailActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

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

    /**
     * Reply total shown in the sheet's summary line, set by onClick and raised after each reply
     * posted from the sheet.
     */
    private int replyCount;
    /**
     * These tags travel through commentOrReply and come back in commentOrReplySuccess, where they
     * choose the update: a reply from the comment list, a new top-level comment, or a reply from
     * the sheet.
     */
    private static final String TYPE_INNER_OUTER_COMMENT = "inner_outer_comment";
    private static final String TYPE_OUT_COMMENT = "out_comment";
    private static final String TYPE_INNER_COMMENT = "inner_comment";
    private int currPos;
    /**
     * Full reply list from getSubCommentsSuccess; the sheet's load-more slices it 10 at a time.
     */
    private List<MoreComments> comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = AppUtil.getUserPreferences(this).getId();
        id = getIntent().getStringExtra("id");
        dynamicId = getIntent().getStringExtra("dyId");//帖子详情id
        dyId = dynamicId;
        // The layout must be set before bind, because the binding looks every required view up in
        // the window's decor view and throws if one is missing.
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The list adapter is created before the detail is requested, since refreshUI adds the
        // first comments to it.
        initRecyclView();
        showWaitDialog();
        mPresenter.getDetail(userId, dynamicId);//根据id获取帖子详情内容
    }

    @OnClick({R.id.ll_praise, R.id.evaluate_text})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.evaluate_text: //评价
                if (!isFastDoubleClick()) {
                    // A "comment" flag makes the send button leave out the comment ids, and
                    // TYPE_OUT_COMMENT makes a success prepend a new top-level row.
                    flag = "comment";
                    showPopupWindow("说说你的看法", TYPE_OUT_COMMENT);
                }
                break;
            case R.id.ll_praise:
                if (!isFastDoubleClick()) {
                    // The server toggles the praise; the view changes only in doPraiseSuccess.
                    mPresenter.doPraise(userId, dynamicId);
                }
                break;
        }
    }


    private void initRecyclView() {
        // Only pulling up to load more is enabled; the list is never pulled down to refresh.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setOnLoadmoreListener((refreshlayout -> {
            pageIndex++;
            // Asks for 10 comments per page; the answer arrives in getMoreCommentSuccess or a
            // failure callback.
            mPresenter.getMoreComment(userId, dynamicId, pageIndex, 10);
        }));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        dynamicCommentAdapter = new DynamicCommentAdapter();
        // A row tap goes to onItemClick to reply to that comment, and the adapter's more-replies
        // action goes to onClick to open the sheet.
        dynamicCommentAdapter.setOnItemClickListener(this);
        dynamicCommentAdapter.setMoreComment(this);//查看全部评论回复列表（更多或者后续更多~）
        recyclerView.setAdapter(dynamicCommentAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DynamicDetailPresenter(this);
    }

    @Override
    public void getDynamicDetailSuccess(DynamicDetail dynamicDetail) {
        hideWaitDialog();
        // A null detail leaves the screen empty and sets no result.
        if (dynamicDetail != null) {
            Intent intent = new Intent();
            // Hands the post's view count back as the activity result.
            intent.putExtra("viewCount", dynamicDetail.getDynamic().getViewCount());
            setResult(RESULT_OK, intent);
            refreshUI(dynamicDetail);
        }
    }




    @Override
    public void getMoreCommentSuccess(List<CommentsModel> commentsModelList, Page page) {
        // Index where the new page will begin. Example: 10 rows shown and 10 more arrive, so
        // firstNew is 10 and rows 10 to 19 are new.
        int firstNew = dynamicCommentAdapter.getItemCount();
        if (commentsModelList != null && commentsModelList.size() > 0) {
            dynamicCommentAdapter.addData(commentsModelList);
        }
        // pageCount is compared with the total number of loaded items. Example with pageCount 25:
        // 25 items ends paging. 26 items means a comment the viewer added shifted the server's
        // pages, so the new page starts with a row already shown: that row goes, and paging ends.
        // Fewer than 25 keeps load-more open.
        if (page.pageCount == dynamicCommentAdapter.getItemCount()) {
            mRefreshLayout.finishLoadmoreWithNoMoreData();
        } else if (page.pageCount < dynamicCommentAdapter.getItemCount()) {
            // With an empty new page, firstNew equals the item count, and Math.min picks the last
            // row instead, keeping the index in range.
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
        ToastUtil.showToast(this, msg);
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
        // The isLoading check means network errors from other requests, such as the detail or a
        // praise, leave pageIndex alone.
        if (mRefreshLayout.isLoading()) {
            loadMoreFailed();
        }
    }

    /**
     * Ends a failed load-more; its page is asked for again by the next one.
     */
    private void loadMoreFailed() {
        // Example: a failed request for page 3 sets pageIndex back to 2, so the next pull asks for
        // 3 again. finishLoadmore(false) marks the attempt as failed.
        pageIndex--;
        mRefreshLayout.finishLoadmore(false);
    }


    private void refreshUI(DynamicDetail dynamicDetail) {
        // Counts are stored so later increments start from the server's values.
        commentCount = dynamicDetail.getDynamic().getCommentCount();
        currentPraiseCount = dynamicDetail.getDynamic().getPraiseCount();
        String path = dynamicDetail.getDynamic().getImagePath();
        String personProfile = dynamicDetail.getDynamic().getPersonalProfile();
        Glide.with(this)
                .load(path)
                .placeholder(R.drawable.icon_default_person)
                .error(R.drawable.icon_default_person)
                .into(portrait);
        // A hasPraised of 0 means not praised; any other value counts as praised.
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
        // Counts are turned into strings first, because TextView.setText(int) would treat the
        // number as a string resource id.
        readCountText.setText("" + dynamicDetail.getDynamic().getViewCount());
        praiseCountText.setText("" + dynamicDetail.getDynamic().getPraiseCount());
        countText.setText("(" + dynamicDetail.getDynamic().getCommentCount() + ")");
        // The grid adapter is set before the image data, since it renders each image.
        nineView.setAdapter(mAdapter);
        nineView.setImagesData(dynamicDetail.getDynamic().getFileUrl());
        // Appended after any rows already present; these are the first comments, and load-more
        // continues from page 2.
        dynamicCommentAdapter.addData(dynamicDetail.getComment().getComments());
    }







    /**
     * Created with the activity. Loading through DynamicDetailActivity.this ties each Glide
     * request to this activity's lifecycle.
     */
    private NineGridImageViewAdapter<DynamicDetail.DynamicBean.FileUrlBean> mAdapter = new NineGridImageViewAdapter<DynamicDetail.DynamicBean.FileUrlBean>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, DynamicDetail.DynamicBean.FileUrlBean files) {
            Glide.with(DynamicDetailActivity.this)
                    .load(files.getFileUrl())
                    .placeholder(R.drawable.icon_default_item)
                    .error(R.drawable.icon_default_item)
                    .into(imageView);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<DynamicDetail.DynamicBean.FileUrlBean> list) {
            super.onItemImageClick(context, imageView, index, list);
            // Every image URL is collected in grid order, so the preview receives the whole set
            // plus the tapped index.
            ArrayList<String> photoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                photoList.add(list.get(i).getFileUrl());
            }
            PreviewPictureActivity.jumpTo(context, photoList, index);
        }
    };

    @Override
    public void showToast(String msg) {
        // Closes the wait dialog opened by initView or by a send.
        hideWaitDialog();
    }

    @Override
    public void doPraiseSuccess() {
        // The flag is flipped first, and the branch follows the new state. Example: not praised
        // with a count of 5 becomes praised with 6.
        praise = !praise;
        if (praise) {
            currentPraiseCount = currentPraiseCount + 1;
            praiseCountText.setText(currentPraiseCount + "");
            ivPraise.setImageResource(R.drawable.icon_praise);
        } else {
            currentPraiseCount = currentPraiseCount - 1;
            praiseCountText.setText(currentPraiseCount + "");
            ivPraise.setImageResource(R.drawable.icon_unpraise);
        }
    }

    @Override
    public void doPraiseFaild() {
        // praise still holds the state from before the attempt, since only a success flips it, so
        // true means a failed attempt to remove the praise.
        if (praise) {
            ToastUtil.showToast(this, "取消失败");
        } else {
            ToastUtil.showToast(this, "点赞失败");
        }
    }

    /**
     * Builds a full-screen sheet listing all replies to one comment. The reply target defaults to
     * that comment, so sending without tapping a reply answers the comment itself.
     */
    private void showBottomDialog(int replyCount, String dyId, String commentId) {
        flag = "reply";
        firstCommentId = commentId;
        commentId1 = commentId;
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_commnets, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        // Focusable so the sheet's EditText can take keyboard input; outside touches do not close
        // it, and the back icon does.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // 设置外部透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Applies the settings made above to the popup before it is shown.
        popupWindow.update();
        dialog = popupWindow;

        // These assignments point the shared fields at this sheet's views, so a later
        // TYPE_INNER_COMMENT success updates the sheet that is open.
        recycler = contentView.findViewById(R.id.recycler_view);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        ImageView ivBack = contentView.findViewById(R.id.iv_back);
        tvSummary = contentView.findViewById(R.id.tv_summary);
        contentEt = contentView.findViewById(R.id.content_et);
        TextView sendBtn = contentView.findViewById(R.id.send_btn);

        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MoreCommentsAdapter();
        // Tapping a reply retargets the next send: firstCommentId becomes that reply's parent,
        // commentId1 the reply itself, and the hint names its author.
        adapter.setOnItemClick(item -> {
            String hintStr = "回复  " + item.getUserName() + ":";
            contentEt.setHint(hintStr);
            flag = "reply";
            firstCommentId = item.getCommentParentId() + "";
            commentId1 = item.getCommentId() + "";
        });
        // Unlike showPopupWindow, the sheet stays open after sending, and TYPE_INNER_COMMENT makes
        // a success clear contentEt and prepend the reply here.
        sendBtn.setOnClickListener(v -> {
            String contentStr = contentEt.getText().toString().trim();
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtil.showToast(this, "请输入评价内容");
            } else {
                hideSoftKeyBoard();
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
                mPresenter.commentOrReply(map, TYPE_INNER_COMMENT);
            }
        });
        recycler.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        // Load-more pages through the replies that getSubCommentsSuccess stores, so it waits for them.
        refreshLayout.setEnableLoadmore(false);
        // Example with 25 replies: page 2 tests 25 > 20 and adds items 10 to 19, keeping load-more
        // open; page 3 tests 25 > 30, fails, adds items 20 to 24 and ends paging.
        refreshLayout.setOnLoadmoreListener((refreshlayout -> {
            page++;
            if (comments.size() > page * 10) {
                // subList returns a view of comments, not a copy, and addData takes those items
                // into the adapter.
                List<MoreComments> nextPage = comments.subList((page-1) * 10, page * 10);
                adapter.addData(nextPage);
                refreshlayout.finishLoadmore();
            } else {
                List<MoreComments> nextPage = comments.subList((page -1)* 10, comments.size());
                adapter.addData(nextPage);
                refreshlayout.finishLoadmoreWithNoMoreData();
            }
        }));
        tvSummary.setText("查看全部"+ replyCount +"条评论");
        ivBack.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        // The replies are requested before the sheet appears, and getSubCommentsSuccess fills the
        // adapter when they arrive.
        mPresenter.getSubComments(userId, commentId);//查看所有评论列表
        // mRefreshLayout only serves as an anchor for the window token; the sheet fills the screen
        // from the bottom.
        popupWindow.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getSubCommentsSuccess(List<MoreComments> commentsList) {
        // Shows the first 10 replies. More than 10 leaves load-more open. An empty list leaves the
        // adapter empty and ends load-more.
        this.comments = commentsList;
        refreshLayout.setEnableLoadmore(true);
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
        ToastUtil.showToast(this, msg);
    }



    /**
     * 发表评论弹出的popupWindow
     */
    private void showPopupWindow(String text, String type) {

        View view = View.inflate(this, R.layout.popup_evaluate, null);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Touches outside the box close it. A background drawable is set because older platform
        // versions need one before outside touches dismiss a PopupWindow.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, 0);
        dialog = popupWindow;

        // This local EditText hides the contentEt field, so the sheet's input is left untouched.
        EditText contentEt = view.findViewById(R.id.content_et);
        contentEt.setHint(text);
        TextView sendBtn = view.findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(v -> {
            String contentStr = contentEt.getText().toString().trim();
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtil.showToast(this, "请输入评价内容");
            } else {
                hideSoftKeyBoard();
                // The box closes before the request is sent, so a success has nothing here to
                // clear.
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
                mPresenter.commentOrReply(map, type);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // currPos is remembered so initOutComment can update this row once the reply is saved.
        currPos = position;
        CommentsModel commentsModel = dynamicCommentAdapter.getData().get(position);
        flag = "reply";
        // dyId keeps this row's post id for later sends until onCreate or another row tap sets it
        // again.
        dyId = commentsModel.getDynamicId() + "";
        // Both ids name the tapped comment, marking a direct reply to a top-level comment.
        firstCommentId = commentsModel.getCommentId() + "";
        commentId1 = commentsModel.getCommentId() + "";
        showPopupWindow("说说你的看法", TYPE_INNER_OUTER_COMMENT);
    }

    @Override
    public void commentOrReplySuccess(Comment comment, String type) {
        hideWaitDialog();
        if (TYPE_OUT_COMMENT.equals(type)) {
            commentCount = commentCount + 1;
            countText.setText("(" + commentCount + ")");
            CommentsModel commentsModel = new CommentsModel();
            // Integer.parseInt throws NumberFormatException if the returned post id is not
            // numeric.
            commentsModel.setDynamicId(Integer.parseInt(comment.getDynamicId()));
            commentsModel.setUserName(comment.getUserName());
            commentsModel.setCommentId(comment.getCommentId());
            commentsModel.setImagePath(comment.getImagePath());
            commentsModel.setComment(comment.getComment());
            commentsModel.setCreateTime(comment.getCreateTime());
            // The new comment goes to position 0. It also sits on the server's pages, which is why
            // getMoreCommentSuccess may drop a repeated row.
            dynamicCommentAdapter.addData(0, commentsModel);
            recyclerView.scrollToPosition(0);
        } else if (TYPE_INNER_COMMENT.equals(type)) {
            // Clears the sheet's input and bumps its summary count, then prepends the reply to the
            // sheet and updates the outer row too.
            contentEt.setText("");
            replyCount = replyCount + 1;
            tvSummary.setText("查看全部"+ replyCount +"条评论");
            MoreComments comments = new MoreComments();
            comments.setUserName(comment.getUserName());
            comments.setCommentId(comment.getCommentId());
            comments.setPuserName(comment.getPuserName());
            comments.setCommentParentId(Integer.parseInt(comment.getCommentParentId()));
            comments.setComment(comment.getComment());
            comments.setCreateTime(comment.getCreateTime());
            adapter.addData(0, comments);
            recycler.scrollToPosition(0);
            initOutComment(comment);
        } else {
            // Replies made from the comment list only change the outer row.
            initOutComment(comment);
        }
    }

    /**
     * The outer row previews at most two replies. Example: a replyCount of 1 appends the new reply
     * and becomes 2; a replyCount of 2 appends nothing and becomes 3. If getReplys returns null,
     * no preview is added, but the count still rises.
     */
    private void initOutComment(Comment comment) {
        CommentsModel commentsModel = dynamicCommentAdapter.getItem(currPos);
        int replyCount = commentsModel.getReplyCount();
        List<CommentsModel.ReplysBean> replysBeans = commentsModel.getReplys();
        if (replyCount < 2) {
            CommentsModel.ReplysBean replysBean = new CommentsModel.ReplysBean();
            replysBean.setUserName(comment.getUserName());
            replysBean.setComment(comment.getComment());
            replysBean.setCommentId(comment.getCommentId());
            replysBean.setCommentParentId(Integer.parseInt(comment.getCommentParentId()));
            if (replysBeans != null) {
                replysBeans.add(replysBean);
            }
            commentsModel.setReplys(replysBeans);
        }
        replyCount = replyCount + 1;
        commentsModel.setReplyCount(replyCount);
        // Re-binds only the changed row so the new preview and count appear.
        dynamicCommentAdapter.notifyItemChanged(currPos);
    }

    @Override
    public void commentOrReplyFailed() {
        hideWaitDialog();
    }

    @Override
    public void onClick(int replyCount, String dyId, String commentId, int position) {
        currPos = position;
        this.replyCount = replyCount;
        // Each sheet starts at page 1, so its first load-more slices items 10 to 19.
        page = 1;
        if (adapter != null) {
            adapter.replaceData(new ArrayList<>());
        }
        showBottomDialog(replyCount, dyId, commentId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing is dismissed so its window does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
