/*
 * Shows one user's profile screen for the id passed in the launching Intent, loading data through
 * MasterPresenter and getting results back through the MasterContract.View callbacks. onCreate
 * binds the views, builds the three lists and the share board, shows a loading state, disables the
 * chat and fly entries, and requests the details. getUserDetailSuccess then fills the header,
 * dynamics, album and remarks, and re-enables those entries. The collect and like toggles keep the
 * server's "0"/"1" flags in isCollect and isSupport. Each toggle disables its button while a
 * request is pending and re-enables it in the matching callback. Sharing takes two steps: the
 * share icon fetches a URL, and the callbacks store it in url and then open the board whose click
 * handler reads it.
 */
package com.zenvero.easyworld.activity.takeU;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mob.imsdk.model.IMUser;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.DynamicsActivity;
import com.zenvero.easyworld.activity.mine.PhotoActivity;
import com.zenvero.easyworld.adapter.DynamicAdapter;
import com.zenvero.easyworld.adapter.PDAlbumAdapter;
import com.zenvero.easyworld.adapter.RemarksAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.im.activity.ChatActivity;
import com.zenvero.easyworld.model.PersonInfo;
import com.zenvero.easyworld.model.ShareModel;
import com.zenvero.easyworld.model.UserDymic;
import com.zenvero.easyworld.model.UserLabel;
import com.zenvero.easyworld.presenter.MasterContract;
import com.zenvero.easyworld.presenter.MasterPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.util.glide.ImageLoaderUtils;
import com.zenvero.easyworld.view.EmptyLayout;
import com.zenvero.easyworld.view.MLImageView;
import com.zenvero.easyworld.view.RatingBar;

import java.lang.ref.WeakReference;
import java.util.List;

public class MasterDetailActivity extends BaseActivity<MasterPresenter> implements MasterContract.View,
        PDAlbumAdapter.InteractiveListener, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_d)
    View divider;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_portrait)
    MLImageView portrait;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rb)
    RatingBar rb;
    @BindView(R.id.tv_location)
    TextView location;
    @BindView(R.id.more_text)
    TextView moreText;
    @BindView(R.id.recycler_album)
    RecyclerView recyclerAlbum;
    @BindView(R.id.tv_album_empty)
    TextView tvAlbumEmpty;
    @BindView(R.id.more_dynamic_text)
    TextView moreDynamicText;
    @BindView(R.id.recycler_dynamic)
    RecyclerView recyclerDynamic;
    @BindView(R.id.tv_dynamic_empty)
    TextView tvDynamicEmpty;
    @BindView(R.id.recycler_remarks)
    RecyclerView recyclerRemarks;
    @BindView(R.id.tv_remark_empty)
    TextView tvRemarkmpty;
    @BindView(R.id.iv_fans)
    ImageView ivFans;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.ll_lable_container)
    LinearLayout lableContainer;
    @BindView(R.id.chat_layout)
    RelativeLayout chatLayout;
    @BindView(R.id.fly_layout)
    RelativeLayout flyLayout;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.count_text)
    TextView countText;
    DynamicAdapter dynamicAdapter;
    RemarksAdapter remarksAdapter;
    PDAlbumAdapter albumAdpter;
    /**
     * Id of the signed-in user, read from preferences. It stays null when no preferences exist,
     * and it is sent with every presenter request.
     */
    private String loginId;
    /**
     * Id of the profile being shown, taken from the "userId" Intent extra; every reload and toggle
     * request targets it.
     */
    private String userId;
    /**
     * Set only by initData, so it is null until the first successful load; the chat and evaluate
     * handlers check for that.
     */
    private PersonInfo.UserBean user;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * "1" means collected and "0" means not; it starts from the detail response and each collect
     * callback rewrites it, and collectClick branches on it.
     */
    String isCollect;
    /**
     * Sent unchanged to dealWithSupport; dealWithSupportSucess sets it to "0" or "1" from the
     * server's reply.
     */
    String isSupport;
    /**
     * Optional origin tag: "chat" hides the bottom bar, and any other non-empty value hides the
     * divider and fly entry instead.
     */
    private String from;
    /**
     * Holds the evaluation list from the most recent detail response.
     */
    List<PersonInfo.EvaluationBean> evaluation;

    /**
     * Starts the screen without a "from" extra, so from is null and initUser skips the
     * origin-based hiding.
     */
    public static void jumpTo(Context context, String userId) {
        Intent starter = new Intent(context, MasterDetailActivity.class);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    /**
     * Same as the two-argument form but also passes the origin tag that initUser checks.
     */
    public static void jumpTo(Context context, String userId, String from) {
        Intent starter = new Intent(context, MasterDetailActivity.class);
        starter.putExtra("userId", userId);
        starter.putExtra("from", from);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        userId = getIntent().getStringExtra("userId");
        from = getIntent().getStringExtra("from");
        // With no stored preferences loginId stays null, so the own-profile check in initUser
        // fails and the like/collect controls are shown.
        if (AppUtil.getUserPreferences(this) != null) {
            loginId = AppUtil.getUserPreferences(this).getId();
        }
        // Views must be inflated and bound before initView, because it sets adapters and text on
        // the bound fields.
        setContentView(R.layout.activity_master_detail);
        ButterKnife.bind(this);
        initView();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // The activity's onClick is the retry handler; tapping the empty layout reloads the
        // details.
        emptyLayout.setOnLayoutClickListener(this);
        // Both entries stay disabled until getUserDetailSuccess; the fly handler passes user along
        // without checking it for null.
        chatLayout.setEnabled(false);
        flyLayout.setEnabled(false);
        mPresenter.getUserDetail(userId, loginId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MasterPresenter(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Builds the adapters and the share board once; the data arrives later through initData.
     */
    private void initView() {
        tvTitle.setText("大神详情");
        dynamicAdapter = new DynamicAdapter(this);
        remarksAdapter = new RemarksAdapter(this);
        initRecyclViewSetting(recyclerDynamic, dynamicAdapter);
        initRecyclViewSetting(recyclerRemarks, remarksAdapter);
        albumAdpter = new PDAlbumAdapter();
        // A GridLayoutManager with a span count of 1 and horizontal orientation lays the album out
        // as a single row that scrolls sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerAlbum.setLayoutManager(gridLayoutManager);
        recyclerAlbum.setAdapter(albumAdpter);
        albumAdpter.setInteractiveListener(this);
        // The listener holds the activity only through a WeakReference, so a share still pending
        // does not keep the screen alive.
        mShareListener = new CustomShareListener(this);
        // The board offers four platforms. Its callback branches on the label of the tapped item:
        // two copy labels only show a toast, and any other item shares a web page built from url.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    if (snsPlatform.mShowWord.equals("复制文本")) {
                        Toast.makeText(MasterDetailActivity.this,
                                "复制文本按钮", Toast.LENGTH_LONG
                        ).show();
                    } else if (snsPlatform.mShowWord.equals("复制链接")) {
                        Toast.makeText(MasterDetailActivity.this,
                                "复制链接按钮", Toast.LENGTH_LONG
                        ).show();
                    } else {
                        // url is read when the item is tapped, not when the callback is built. It
                        // is filled by getShareUrlSuccess or onNetShareError, the only places that
                        // open the board.
                        UMWeb web = new UMWeb(url);
                        web.setTitle("推荐一位野生大神，快来找TA带你飞吧");//标题
                        web.setDescription("我在玩转空间发现这位大神好厉害，快来看看吧。");//描述
                        web.setThumb(new UMImage(MasterDetailActivity.this, R.mipmap.ic_launcher));//本地缩略图
                        new ShareAction(MasterDetailActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();//分享
                    }

                });
    }

    /**
     * Each vertical list gets its own LinearLayoutManager. Auto-measure lets it size itself to its
     * items, and with nested scrolling off the list does not take part in nested scrolling.
     */
    private void initRecyclViewSetting(RecyclerView recycleview, RecyclerView.Adapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycleview.setLayoutManager(manager);
        recycleview.setAdapter(adapter);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
    }

    /**
     * A single ButterKnife handler serves all eight clickable ids and dispatches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.more_text, R.id.more_dynamic_text, R.id.fly_layout, R.id.iv_right,
            R.id.iv_fans, R.id.iv_collect, R.id.chat_layout})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.chat_layout:
                // Chat needs the loaded user for the IM id, nickname and avatar, so taps before
                // loading do nothing.
                if (user != null) {
                    IMUser iuser = new IMUser();
                    iuser.setId(user.getId());
                    iuser.setNickname(user.getUserName());
                    iuser.setAvatar(user.getImagePath());
                    ChatActivity.gotoUserChatPage(MasterDetailActivity.this, iuser);
                }
                break;
            case R.id.iv_back:
                // finish also sets RESULT_OK, so every way out of the screen reports the same
                // result.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.more_text:
                // Details may not have loaded yet
                if (user != null) {
                    MasterEvaluateActivity.jumpTo(MasterDetailActivity.this, user.getId());
                }
                break;
            case R.id.more_dynamic_text://更多动态
                Intent intent = new Intent(this, DynamicsActivity.class);
                intent.putExtra("flag", "person");
                // Uses the Intent's userId rather than user, so this works even before the details
                // have loaded.
                intent.putExtra("detailUserId", userId);
                startActivity(intent);
                break;
            case R.id.iv_collect://收藏
                collectClick();
                break;
            case R.id.iv_fans://点赞
                supportClick();
                break;
            case R.id.iv_right://分享
                // A repeated tap that isFastDoubleClick reports is ignored. Otherwise the URL is
                // requested, and the board opens only in the reply callbacks.
                if (!isFastDoubleClick()) {
                    mPresenter.getShareUrl(userId, "");
                }
                break;
            case R.id.fly_layout:
                ForFlightDetailActivity.jumpTo(MasterDetailActivity.this, user);
                break;

            default:
                break;
        }
    }

    /**
     * Like toggle: the request runs only when the tap is not a fast repeat.
     */
    private void supportClick() {
        if (!isFastDoubleClick()) {
            performSupport(isSupport);
        }
    }

    /**
     * The current flag is sent unchanged. The button is re-enabled by dealWithSupportSucess or
     * showToast, whichever the presenter calls.
     */
    private void performSupport(String isDz) {
        ivFans.setEnabled(false);
        mPresenter.dealWithSupport(loginId, userId, isDz);
    }

    /**
     * Only "1" leads to removal. "0", null before loading, or any other value leads to saving.
     * Each path ignores a fast repeat tap.
     */
    private void collectClick() {
        if ("1".equals(isCollect)) {
            if (!isFastDoubleClick()) {
                performUnCollect();
            }
        } else {
            if (!isFastDoubleClick()) {
                performCollect();
            }
        }
    }

    /**
     * Disables the button so another tap cannot send a second request; deleteSuccess or
     * deleteFailed re-enables it.
     */
    private void performUnCollect() {
        ivCollect.setEnabled(false);
        mPresenter.deleteCollect(userId, loginId);
    }

    /**
     * Disables the button until saveSuccess or saveFailed reports back.
     */
    private void performCollect() {
        ivCollect.setEnabled(false);
        mPresenter.saveCollect(userId, loginId);
    }

    /**
     * Fills the screen first, then unlocks chat and fly and hides the loading/error overlay.
     */
    @Override
    public void getUserDetailSuccess(PersonInfo personInfo) {
        initData(personInfo);
        chatLayout.setEnabled(true);
        flyLayout.setEnabled(true);
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * Stores user before initUser runs, so click handlers see it as soon as the data has been
     * applied.
     */
    private void initData(PersonInfo personInfo) {
        evaluation = personInfo.getEvaluation();
        user = personInfo.getUser();
        initUser(personInfo.getUser());
        initDynamic(personInfo.getUserdymicList());
        initAlbum(personInfo.getPersonalspace());
        initRemarks(personInfo.getEvaluation());
    }

    /**
     * A non-empty list replaces the adapter contents. An empty or null list only shows the empty
     * text and leaves the previous items in the adapter.
     */
    private void initDynamic(List<UserDymic> userdymicList) {
        if (userdymicList != null && userdymicList.size() > 0) {
            dynamicAdapter.removeAll();
            dynamicAdapter.addAll(userdymicList);
            tvDynamicEmpty.setVisibility(View.GONE);
        } else {
            tvDynamicEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as initDynamic: only a non-empty list replaces the remarks.
     */
    private void initRemarks(List<PersonInfo.EvaluationBean> evaluation) {
        if (evaluation != null && evaluation.size() > 0) {
            remarksAdapter.removeAll();
            remarksAdapter.addAll(evaluation);
            tvRemarkmpty.setVisibility(View.GONE);
        } else {
            tvRemarkmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The album is always cleared first, so an empty reply leaves no old photos; the list and its
     * empty text swap visibility.
     */
    private void initAlbum(List<PersonInfo.PersonalspaceBean> personalspace) {
        albumAdpter.clear();
        if (personalspace != null && personalspace.size() > 0) {
            albumAdpter.addAll(personalspace);
            recyclerAlbum.setVisibility(View.VISIBLE);
            tvAlbumEmpty.setVisibility(View.GONE);
        } else {
            tvAlbumEmpty.setVisibility(View.VISIBLE);
            recyclerAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the visibility rules, images, toggle icons, badges, rating and labels from the user
     * record.
     */
    private void initUser(PersonInfo.UserBean userBean) {
        // On one's own profile the bottom bar and the like/collect icons are hidden; on anyone
        // else's they are shown.
        if (userId.equals(loginId)) {
            bottomLayout.setVisibility(View.GONE);
            ivFans.setVisibility(View.GONE);
            ivCollect.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            ivFans.setVisibility(View.VISIBLE);
            ivCollect.setVisibility(View.VISIBLE);
        }
        // The origin rules run after the own-profile rule, so from "chat" hides the bottom bar
        // even on another user's profile.
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("chat")) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.GONE);
                flyLayout.setVisibility(View.GONE);
            }
        }
        // The comment count is wrapped in full-width parentheses, e.g. a count of 12 shows as
        // "（12）".
        countText.setText("（" + userBean.getCommentNum() + "）");
        ImageLoaderUtils.loadImageViewLoding(this, userBean.getPersonImage(), ivBg,
                R.drawable.icon_default_bg, R.drawable.icon_default_bg);
        ImageLoaderUtils.loadImageViewLoding(this, userBean.getImagePath(), portrait,
                R.drawable.icon_default_person, R.drawable.icon_default_person);
        // Both flags are copied from the server here; later taps and callbacks change them
        // locally.
        isCollect = userBean.getIsCollectionInfo();
        isSupport = userBean.getIsUserLike();
        // A value that is neither "0" nor "1" leaves the icon set by the layout.
        if ("0".equals(isCollect)) {
            ivCollect.setImageResource(R.drawable.icon_uncollect);
        } else if ("1".equals(isCollect)) {
            ivCollect.setImageResource(R.drawable.icon_collect);
        }
        if ("0".equals(isSupport)) {
            ivFans.setImageResource(R.drawable.icon_unsupport);
        } else if ("1".equals(isSupport)) {
            ivFans.setImageResource(R.drawable.icon_support);
        }
        tvName.setText(userBean.getUserName());
        // "0" and "1" each pick a gender icon; any other value leaves the default image.
        if ("0".equals(userBean.getUserSex())) {
            ivGender.setImageResource(R.drawable.icon_gender_mail);
        } else if ("1".equals(userBean.getUserSex())) {
            ivGender.setImageResource(R.drawable.icon_gender_femail);
        }
        int idCardStatus = userBean.getIdCardStatus();
        int phoneStatus = userBean.getPhoneStatus();
        // Each verification badge shows only when its status equals the matching constant, and is
        // gone otherwise.
        ivPhone.setVisibility(Constants.PHONE_VERIFIED == phoneStatus ? View.VISIBLE : View.GONE);
        ivName.setVisibility(Constants.ID_VERYFIED == idCardStatus ? View.VISIBLE : View.GONE);
        // The user's integral value goes straight to the custom RatingBar's star count.
        rb.setStar(userBean.getIntegral());
        String placeResidence = userBean.getPlaceResidence();
        if (TextUtils.isEmpty(placeResidence)) {
            location.setText("暂无地址");
        } else {
            location.setText(placeResidence);
        }
        tvSignature.setText(TextUtils.isEmpty(userBean.getPersonalProfile()) ? "这个人很懒，什么都没说" : userBean.getPersonalProfile());
        List<UserLabel> labelNames = userBean.getLabelNames();
        // Each label becomes a TextView added to the container. The margins of 4 are in pixels,
        // because LayoutParams.setMargins takes pixel values.
        if (labelNames != null && labelNames.size() != 0) {
            for (UserLabel label : labelNames) {
                TextView tag = new TextView(this);
                tag.setBackground(getResources().getDrawable(R.drawable.bg_tags));
                tag.setText(label.getLableName());
                tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                tag.setGravity(Gravity.CENTER);
                tag.setTextColor(getResources().getColor(R.color.text_color_454545));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(4, 0, 4, 0);
                tag.setLayoutParams(layoutParams);
                lableContainer.addView(tag);
            }
        } else {
            // With no labels the whole tag row is hidden, not just left empty.
            llTag.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error layout, whose click retries through onClick, and toasts the server's
     * message.
     */
    @Override
    public void getUserDetailFailed(String msg) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        ToastUtil.showToast(this, msg);
    }

    /**
     * HTTP and network failures only switch to the error layout; tapping it retries.
     */
    @Override
    public void onHttpError(HttpErrorInfo httpErrorInfo) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void onNetError(Throwable throwable) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    /**
     * Each collect callback sets the flag and icon to a definite state and re-enables the button.
     * The failure callbacks restore the state the request was trying to leave.
     */
    @Override
    public void saveSuccess() {
        isCollect = "1";
        ivCollect.setImageResource(R.drawable.icon_collect);
        ToastUtil.showToast(this, "收藏成功");
        ivCollect.setEnabled(true);
    }

    /**
     * A failed save returns to "not collected", the state before the attempt.
     */
    @Override
    public void saveFailed(String msg) {
        isCollect = "0";
        ivCollect.setImageResource(R.drawable.icon_uncollect);
        ToastUtil.showToast(this, "收藏失败");
        ivCollect.setEnabled(true);
    }

    @Override
    public void deleteSuccess() {
        isCollect = "0";
        ivCollect.setImageResource(R.drawable.icon_uncollect);
        ToastUtil.showToast(this, "取消收藏");
        ivCollect.setEnabled(true);
    }

    /**
     * A failed delete returns to "collected", the state before the attempt.
     */
    @Override
    public void deleteFailed(String msg) {
        isCollect = "1";
        ivCollect.setImageResource(R.drawable.icon_collect);
        ToastUtil.showToast(this, "取消失败");
        ivCollect.setEnabled(true);
    }

    /**
     * Re-enables only the like button, so it can be tapped again after a message from the
     * presenter.
     */
    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
        ivFans.setEnabled(true);
    }

    @Override
    public void dealWithSupportSucess(String data) {
        if ("1".equals(data)) {
            isSupport = "0";
            ivFans.setImageResource(R.drawable.icon_unsupport);
            ToastUtil.showToast(this, "取消点赞");
        } else {
            isSupport = "1";
            ivFans.setImageResource(R.drawable.icon_support);
            ToastUtil.showToast(this, "已点赞");
        }
        ivFans.setEnabled(true);
    }

    /**
     * Share link read by the share board's click callback; it stays null until a share-URL
     * callback runs.
     */
    private String url;

    /**
     * Stores the page path and only then opens the board, so a platform tap always finds url set.
     */
    @Override
    public void getShareUrlSuccess(ShareModel data) {
        url = data.getHtmlPath();
        mShareAction.open();
    }

    /**
     * On a network error the board still opens, with url set to an empty string.
     */
    @Override
    public void onNetShareError() {
        url = "";
        mShareAction.open();
    }

    /**
     * The album item's id is sent to PhotoActivity as a string under "psId".
     */
    @Override
    public void onItemClick(PersonInfo.PersonalspaceBean item) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("psId", "" + item.getId());
        startActivity(intent);
    }

    /**
     * Retry from the error layout: it repeats onCreate's loading steps, disabling chat and fly
     * again until the details succeed.
     */
    @Override
    public void onClick(View v) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        chatLayout.setEnabled(false);
        flyLayout.setEnabled(false);
        mPresenter.getUserDetail(userId, loginId);
    }

    /**
     * Overridden so every exit path, including the system's own finish, returns RESULT_OK to the
     * caller.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Closes the share board when the configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mShareAction.close();
    }

    /**
     * Back sets the result and finishes, then still passes the key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, so it holds no implicit reference to the activity. Each share outcome except start
     * shows a toast with the platform name.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<MasterDetailActivity> mActivity;

        private CustomShareListener(MasterDetailActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
