/*
 * Shows one demand's details and comments, and lets the user comment on it, chat with its creator
 * or take it. onCreate reads the demand id and list position from the intent and asks
 * DemandDetailsPresenter for the detail. The presenter answers through the View callbacks, which
 * bind the demand through setDemandData and checkVisible and fill the comment list. The empty
 * layout reflects the request state, and tapping it retries the request. Posting a comment
 * re-requests the detail with flag set to 1, and the shared network error callbacks also re-enable
 * the take button that onViewClicked disables.
 */
package com.zenvero.easyworld.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mob.imsdk.model.IMUser;
import com.mob.tools.utils.ResHelper;
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.mine.FlyMeActivity;
import com.zenvero.easyworld.adapter.EvaluateAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.im.activity.ChatActivity;
import com.zenvero.easyworld.im.util.GlideRoundTransform;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.DemandDetail;
import com.zenvero.easyworld.model.Evaluate;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.DemandDetailsContract;
import com.zenvero.easyworld.presenter.DemandDetailsPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;
import com.zenvero.easyworld.view.TransitionPopupWindow;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageView;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's View and as the click listener of the empty layout. The presenter is
 * built in onCreate and unsubscribed in onDestroy.
 */
public class DemandDetailsActivity extends BaseActivity implements DemandDetailsContract.View, View.OnClickListener {

    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.more_text)
    TextView moreText;
    @BindView(R.id.evaluate_text)
    TextView evaluateText;
    @BindView(R.id.signature_text)
    TextView signatureText;
    @BindView(R.id.desc_text)
    TextView descText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private DemandDetailsPresenter presenter;
    /**
     * Id of the shown demand, taken from the demandId extra and 0 when that extra is absent. It is
     * sent with every detail, comment, take and comment-list request.
     */
    private int demandId;
    /**
     * Demand from the latest detail response. It stays null until a response arrives, so until
     * then chat does nothing and take sends 0 and an empty name.
     */
    private Demand demand;
    private EvaluateAdapter evaluateAdapter;
    @BindView(R.id.nine_view)
    NineGridImageView nineView;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.read_count_text)
    TextView readCountText;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.money_label)
    TextView moneyLabel;
    @BindView(R.id.evaluate_label)
    TextView evaluateLabel;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.tags1_text)
    TextView tags1Text;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.tags2_text)
    TextView tags2Text;
    @BindView(R.id.tags3_text)
    TextView tags3Text;
    @BindView(R.id.tags4_text)
    TextView tags4Text;
    @BindView(R.id.count_text)
    TextView countText;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.fly_layout)
    RelativeLayout flyLayout;
    @BindView(R.id.chat_layout)
    RelativeLayout chatLayout;
    @BindView(R.id.phone_img)
    ImageView phoneImg;
    @BindView(R.id.idCard_img)
    ImageView idCardImg;

    /**
     * List position from the position extra. Any nonzero value makes every successful detail load
     * set RESULT_OK for the caller.
     */
    private int mPosition = 0;
    /**
     * Passed as the third argument of every detail request. It starts at 0, becomes 1 once a
     * comment has been posted, and is never reset.
     */
    private int flag = 0;
    /**
     * Logged-in user read from preferences in onCreate. It may be null, in which case requests
     * send the id 0 or "0".
     */
    private User user;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.evaluate_count_text)
    TextView evaluateCountText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_details);
        ButterKnife.bind(this);
        if (null != getIntent()) {
            demandId = getIntent().getIntExtra("demandId", 0);
            mPosition = getIntent().getIntExtra("position", 0);
        }
        presenter = new DemandDetailsPresenter(this);
        user = AppUtil.getUserPreferences(getApplicationContext());
        // Shows the current user's avatar until setDemandData loads the demand's own avatar into
        // the same view. With no user an empty path is loaded, and both the placeholder and the
        // error image are the default person icon.
        Glide.with(this).load(user == null ? "" : user.getImagePath())
                .placeholder(R.drawable.icon_default_person)
                .error(R.drawable.icon_default_person)
                .into(imageView);
        initView();
        // The empty layout is set to type 2 before every detail request, 4 after data is bound,
        // 3 when the detail holds no demand, and 1 on any failure.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // The user id is parsed from a string, so a non-numeric id throws NumberFormatException
        // here. The same parse runs again in evaluateSuccess and onClick.
        presenter.getDemandDetail(demandId, user==null? 0: Integer.parseInt(user.getId()), flag);
    }

    /**
     * Nested scrolling is turned off so the comment list scrolls with the enclosing page rather
     * than on its own. Taps on the empty layout are routed to onClick for a retry.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        evaluateAdapter = new EvaluateAdapter(this);
        recyclerView.setAdapter(evaluateAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);

        emptyLayout.setOnLayoutClickListener(this);
    }

    /**
     * ButterKnife routes taps on the four bound views here. The more link opens the full paged
     * comment list for this demand id.
     */
    @OnClick({R.id.more_text, R.id.evaluate_text, R.id.fly_layout, R.id.chat_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_text:
                DemandEvaluateActivity.jumpTo(this, demandId);
                break;
            case R.id.chat_layout:
                // Chat needs the creator's id, name and avatar from the loaded demand, so a tap
                // before the first detail arrives is ignored.
                if (demand != null) {
                    IMUser user = new IMUser();
                    user.setId(String.valueOf(demand.getCreatById()));
                    user.setNickname(demand.getUserName());
                    user.setAvatar(demand.getImagePath());
					ChatActivity.gotoUserChatPage(DemandDetailsActivity.this,user);
                }
                break;
            case R.id.evaluate_text:
                showPopupWindow();
                break;
            case R.id.fly_layout:
                // A status of 0 shows a toast and returns before any request is sent, and the
                // button stays clickable.
                if (user.getStatus() == 0) {
                    ToastUtil.showToast(DemandDetailsActivity.this, "您目前并非大神，请去成为大神页面认证成为大神");
                    return;
                }
                // The take request carries the user id as a string, the demand id, and the
                // creator's id and name. While no demand is loaded it sends 0 and an empty name in
                // their place.
                Map<String, Object> map = new HashMap<>();
                map.put("userId", user == null ? "0" : user.getId());
                map.put("orderInfoId", demandId);
                map.put("orderCreatById", demand==null? 0:demand.getCreatById());
                map.put("nickName", demand==null? "": demand.getUserName());

                // Clicks are turned off while the take request runs; takeSuccess, takeFailed and
                // the error callbacks turn them back on.
                presenter.takeFly(map);
                flyLayout.setClickable(false);
                break;
        }
    }

    /**
     * 显示popupWindow
     */
    private void showPopupWindow() {
        // Builds a fresh comment popup on every tap and shows it at the bottom of the window. The
        // background drawable together with outside-touchable and focusable lets an outside touch
        // close it, and lets the EditText receive input.
        View view = View.inflate(this, R.layout.popup_evaluate, null);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation((View) findViewById(R.id.bottom_layout), Gravity.BOTTOM, 0, 0);

        EditText contentEt = view.findViewById(R.id.content_et);
        TextView sendBtn = view.findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(v -> {
            final String contentStr = contentEt.getText().toString().trim();
            // Blank or whitespace-only input only shows a toast, and the popup stays open with its
            // text.
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtil.showToast(DemandDetailsActivity.this, "请输入评价内容");
                return;
            }
            // The keyboard is hidden and the popup dismissed before the request. The wait dialog
            // shown below is closed by evaluateSuccess or evaluateFailed.
            hideSoftKeyBoard();
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("orderId", demandId);
            map.put("userId", user == null ? "0" : user.getId());
            map.put("commentContent", contentStr);
            showWaitDialog("提交中...");
            presenter.evaluateDemand(map);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void getDemandDetailSuccess(DemandDetail demandDetail) {
        // The result is set on every successful load, including reloads after commenting, whenever
        // the activity was opened with a nonzero position.
        if (0 != mPosition) {
            setResult(RESULT_OK);
        }

        if (evaluateAdapter != null) {
            // Comments are cleared first, so a reload, for example after posting a comment,
            // replaces the list instead of appending to it.
            evaluateAdapter.clear();
        }

        // No demand to bind ends the loading state as no data; setDemandData ends it otherwise.
        emptyLayout.setErrorType(EmptyLayout.NODATA);
        if (demandDetail != null) {
            demand = demandDetail.getDetailOrder();
            if (demand != null) {
                // Creator id and user id are compared as strings, so creator 42 matches user "42".
                // The bottom layout is hidden when the viewer created the demand.
                if (String.valueOf(demand.getCreatById()).equals(user.getId())) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                setDemandData(demand);
            }
            // Comments are added even when the detail holds no demand.
            List<Evaluate> evaluateList = demandDetail.getOrderComList();
            evaluateAdapter.addAll(evaluateList);
        }
    }

    /**
     * Binds the demand's attached files to the nine-grid. Each cell loads its file URL with the
     * default item image as placeholder and error image, and a tap opens the preview.
     */
    private NineGridImageViewAdapter<Demand.Files> mAdapter = new NineGridImageViewAdapter<Demand.Files>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, Demand.Files files) {
            Glide.with(DemandDetailsActivity.this).load(files.getFileUrl())//
                    .placeholder(R.drawable.icon_default_item)//
                    .error(R.drawable.icon_default_item)//
                    .into(imageView);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<Demand.Files> list) {
            super.onItemImageClick(context, imageView, index, list);
            // Collects every file URL in grid order so the preview starts at the tapped index. For
            // example, index 2 of five files opens on the third file.
            ArrayList<String> photoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                photoList.add(list.get(i).getFileUrl());
            }
            PreviewPictureActivity.jumpTo(context, photoList, index);
        }
    };

    private void setDemandData(Demand demand) {
        if (demand != null) {
            nineView.setAdapter(mAdapter);
            nineView.setImagesData(demand.getFileUrl());
            nameText.setText(demand.getUserName());
            // The corner radius is half of the avatar view's layout width passed through dipToPx,
            // so a width of 80 gives dipToPx(40). CenterCrop runs first, so the rounding applies
            // to the cropped image.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            Glide.with(this).load(demand.getImagePath())
                    .placeholder(R.drawable.icon_default_person)
                    .error(R.drawable.icon_default_person)
                    .transform(new BitmapTransformation[]{new CenterCrop(this),
                            new GlideRoundTransform(this, ResHelper.dipToPx(this, (lp.width / 2)))})
                    .into(imageView);

            // Each verification badge shows only when its status equals exactly 1. Any other value
            // hides it.
            int phoneStatus = demand.getPhoneStatus();
            if (Constants.PHONE_VERIFIED == phoneStatus) {
                phoneImg.setVisibility(View.VISIBLE);
            } else {
                phoneImg.setVisibility(View.GONE);
            }

            int idCardStatus = demand.getIdCardStatus();
            if (Constants.ID_VERYFIED == idCardStatus) {
                idCardImg.setVisibility(View.VISIBLE);
            } else {
                idCardImg.setVisibility(View.GONE);
            }

            // A missing or empty profile shows a fixed default line instead.
            signatureText.setText(TextUtils.isEmpty(demand.getPersonalProfile()) ? "这个人很懒，什么都没说" : demand.getPersonalProfile());

            // After the cast to int, -1 shows the text for none and 0 shows the text for
            // negotiable. Any other value, such as 50, shows as 50 followed by the coin unit.
            int rewards = (int)demand.getRewards();
            if (-1 == rewards) {
                moneyText.setText("无");
            } else if (rewards == 0) {
                moneyText.setText("面议");
            } else {
                moneyText.setText(rewards + "币");
            }

            dateText.setText(demand.getCreateTime());
            descText.setText(demand.getProblemDescription());
            // Fills or hides the four question label slots before the address and the counts are
            // set.
            checkVisible(demand);
            String placeResidence = demand.getPlaceResidence();
            if (TextUtils.isEmpty(placeResidence)) {
                addressText.setText("暂无地址");
            } else {
                addressText.setText(placeResidence);
            }
            // The comment count is shown twice: here in full-width parentheses, and as a plain
            // number in evaluateCountText. For example, 5 gives （5） here and 5 there.
            countText.setText("（" + demand.getCommentCount() + "）");
            readCountText.setText(String.valueOf(demand.getViewCount()));
            evaluateCountText.setText(String.valueOf(demand.getCommentCount()));
        }
        // Binding a demand ends the loading state here.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * Shows the error state, which retries through onClick when tapped, and toasts the server's
     * message.
     */
    @Override
    public void getDemandDetailFailed(String msg) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        ToastUtil.showToast(this, msg);
    }

    /**
     * These errors can come from any request, not only the detail load. So besides showing the
     * error state they re-enable the take button, in case a take request was the one that failed.
     */
    @Override
    public void onHttpError(HttpErrorInfo httpErrorInfo) {
        super.onHttpError(httpErrorInfo);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        flyLayout.setClickable(true);
    }

    /**
     * Handled the same way as onHttpError: error state plus a re-enabled take button.
     */
    @Override
    public void onNetError(Throwable throwable) {
        super.onNetError(throwable);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        flyLayout.setClickable(true);
    }

    @Override
    public void evaluateSuccess() {
        hideWaitDialog();
        ToastUtil.showToast(this, "评价成功");
        // Setting flag to 1 before the reload marks every later detail request, including retries,
        // with 1. This reload skips the loading state, so the old content stays on screen until
        // the new detail arrives.
        flag = 1;
        presenter.getDemandDetail(demandId, user == null ? 0: Integer.parseInt(user.getId()), flag);
    }

    @Override
    public void evaluateFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void takeSuccess() {
        // Shows a transition popup anchored at the take button, with the success icon and
        // FlyMeActivity as its target class, then re-enables the button.
        new TransitionPopupWindow(this, flyLayout, R.drawable.icon_take_success, FlyMeActivity.class);
        flyLayout.setClickable(true);
    }

    @Override
    public void takeFailed(String msg) {
        ToastUtil.showToast(this, msg);
        flyLayout.setClickable(true);
    }


    /**
     * Tap on the empty layout: shows the loading state and repeats the detail request with the
     * current flag.
     */
    @Override
    public void onClick(View v) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        presenter.getDemandDetail(demandId, user==null? 0: Integer.parseInt(user.getId()), flag);
    }

    /**
     * 根据返回数据判断控件是否显示
     */
    private void checkVisible(Demand demand) {
        // Packs the non-empty labels, in order 1 to 4, into tags1 to tags4 from the left. Unused
        // slots become INVISIBLE so they keep their space. For example, with only labels 2 and 4
        // set, tags1 shows label 2, tags2 shows label 4, and tags3 and tags4 are invisible.
        boolean label1IsEmpty = false;
        boolean label2IsEmpty = false;
        boolean label3IsEmpty = false;
        boolean label4IsEmpty = false;

        if (TextUtils.isEmpty(demand.getQuestionLabel1())) {
            label1IsEmpty = true;
        }
        if (TextUtils.isEmpty(demand.getQuestionLabel2())) {
            label2IsEmpty = true;
        }

        if (TextUtils.isEmpty(demand.getQuestionLabel3())) {
            label3IsEmpty = true;
        }

        if (TextUtils.isEmpty(demand.getQuestionLabel4())) {
            label4IsEmpty = true;
        }

        // With all four labels empty, the whole tab row is hidden and the slots are left
        // untouched.
        if (label1IsEmpty && label2IsEmpty && label3IsEmpty && label4IsEmpty) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);

            // Every branch below sets all four slots, so no label or visibility from an earlier
            // bind carries over.
            if (label1IsEmpty) {
                tags4Text.setVisibility(View.INVISIBLE);
                if (label2IsEmpty) {
                    tags3Text.setVisibility(View.INVISIBLE);
                    if (label3IsEmpty) {
                        tags2Text.setVisibility(View.INVISIBLE);
                        tags1Text.setVisibility(View.VISIBLE);
                        tags1Text.setText(demand.getQuestionLabel4());
                    } else {
                        tags1Text.setVisibility(View.VISIBLE);
                        tags1Text.setText(demand.getQuestionLabel3());
                        if (label4IsEmpty) {
                            tags2Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags2Text.setVisibility(View.VISIBLE);
                            tags2Text.setText(demand.getQuestionLabel4());
                        }
                    }
                } else {
                    tags1Text.setVisibility(View.VISIBLE);
                    tags1Text.setText(demand.getQuestionLabel2());
                    if (label3IsEmpty) {
                        tags3Text.setVisibility(View.INVISIBLE);
                        if (label4IsEmpty) {
                            tags2Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags2Text.setVisibility(View.VISIBLE);
                            tags2Text.setText(demand.getQuestionLabel4());
                        }
                    } else {
                        tags2Text.setText(demand.getQuestionLabel3());
                        tags2Text.setVisibility(View.VISIBLE);
                        if (label4IsEmpty) {
                            tags3Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags3Text.setText(demand.getQuestionLabel4());
                            tags3Text.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                tags1Text.setVisibility(View.VISIBLE);
                tags1Text.setText(demand.getQuestionLabel1());
                if (label2IsEmpty) {
                    tags4Text.setVisibility(View.INVISIBLE);
                    if (label3IsEmpty) {
                        tags3Text.setVisibility(View.INVISIBLE);
                        if (label4IsEmpty) {
                            tags2Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags2Text.setVisibility(View.VISIBLE);
                            tags2Text.setText(demand.getQuestionLabel4());
                        }
                    } else {
                        tags2Text.setText(demand.getQuestionLabel3());
                        tags2Text.setVisibility(View.VISIBLE);
                        if (label4IsEmpty) {
                            tags3Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags3Text.setText(demand.getQuestionLabel4());
                            tags3Text.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    tags2Text.setVisibility(View.VISIBLE);
                    tags2Text.setText(demand.getQuestionLabel2());
                    if (label3IsEmpty) {
                        tags4Text.setVisibility(View.INVISIBLE);
                        if (label4IsEmpty) {
                            tags3Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags3Text.setVisibility(View.VISIBLE);
                            tags3Text.setText(demand.getQuestionLabel4());
                        }
                    } else {
                        tags3Text.setText(demand.getQuestionLabel3());
                        tags3Text.setVisibility(View.VISIBLE);
                        if (label4IsEmpty) {
                            tags4Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags4Text.setText(demand.getQuestionLabel4());
                            tags4Text.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
