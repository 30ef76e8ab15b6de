/*
 * Shows one published demand in detail, loaded through PubDemandDetailPresenter, and lets the
 * viewer comment on it, chat with its creator or dial the creator's phone. onCreate reads the
 * demand and party ids from the Intent, shows a loading state and asks the presenter for details.
 * The presenter answers through the contract callbacks: getDemandDetailSuccess refills the
 * evaluation list, and setDemandData binds the demand's fields and hides the empty layout. A
 * posted comment goes through the same presenter and, on success, triggers a fresh detail load
 * with flag set to 1. Any error state can be retried by tapping the empty layout, and finish may
 * open FlyMeActivity or TakeMeActivity depending on the "from" extra.
 */
package com.zenvero.easyworld.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mob.imsdk.model.IMUser;
import com.mob.tools.utils.ResHelper;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.DemandEvaluateActivity;
import com.zenvero.easyworld.activity.PreviewPictureActivity;
import com.zenvero.easyworld.adapter.EvaluateAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.im.activity.ChatActivity;
import com.zenvero.easyworld.im.util.GlideRoundTransform;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.DemandDetail;
import com.zenvero.easyworld.model.Evaluate;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.PubDemandDetailContract;
import com.zenvero.easyworld.presenter.PubDemandDetailPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageView;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements three roles: the contract View that the presenter reports into, the OnClickListener
 * that the empty layout calls for a retry, and the EasyPermissions callbacks for the phone
 * permission.
 */
public class PublishmentDemandDetailsActivity extends BaseActivity implements PubDemandDetailContract.View, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.signature_text)
    TextView signatureText;
    @BindView(R.id.more_text)
    TextView moreText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.read_count_text)
    TextView readCountText;
    @BindView(R.id.evaluate_count_text)
    TextView evaluateCountText;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.phone_img)
    ImageView phoneImg;
    @BindView(R.id.idCard_img)
    ImageView idCardImg;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.desc_text)
    TextView descText;
    @BindView(R.id.evaluate_text)
    TextView evaluateText;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.tags1_text)
    TextView tags1Text;
    @BindView(R.id.tags2_text)
    TextView tags2Text;
    @BindView(R.id.tags3_text)
    TextView tags3Text;
    @BindView(R.id.tags4_text)
    TextView tags4Text;
    @BindView(R.id.count_text)
    TextView countText;
    @BindView(R.id.nine_view)
    NineGridImageView nineView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.chat_layout)
    RelativeLayout chatLayout;
    @BindView(R.id.evaluate_label)
    TextView evaluateLabel;
    @BindView(R.id.fly_layout)
    RelativeLayout flyLayout;
    @BindView(R.id.money_label)
    TextView moneyLabel;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    /**
     * Created in onCreate before any request and released in onDestroy; every detail load and
     * comment post goes through it.
     */
    private PubDemandDetailPresenter presenter;
    /**
     * The three ids are read from the Intent in onCreate, default to 0 when an extra is absent,
     * and are passed unchanged to every getDemandDetail call.
     */
    private int demandId;
    /**
     * Sent with each detail request; it starts at 0, and evaluateSuccess sets it to 1, so any
     * later retry from onClick also sends 1.
     */
    private int flag = 0;
    private EvaluateAdapter evaluateAdapter;
    private int creatById;
    private int recipientId;
    /**
     * Set by getDemandDetailSuccess and null until a load delivers a demand, so the chat and dial
     * actions do nothing before then.
     */
    private Demand demand;
    /**
     * The signed-in user from preferences, possibly null; requests parse its id string to an int
     * and send 0 when it is null.
     */
    private User user;
    /**
     * Caller tag from the Intent; finish compares it with "Bird" and "New" to decide which screen
     * to open after closing.
     */
    private String from;
    /**
     * One code is used for requesting CALL_PHONE, for the settings dialog, and for recognising the
     * return from settings in onActivityResult.
     */
    public static final int REQUEST_PHONE_PERM = 101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_demand_details);
        ButterKnife.bind(this);
        // Missing int extras become 0 and a missing "from" stays null, and later code handles
        // both.
        if (getIntent() != null) {
            demandId = getIntent().getIntExtra("demandId", 0);
            creatById = getIntent().getIntExtra("creatById", 0);
            recipientId = getIntent().getIntExtra("recipientId", 0);
            from = getIntent().getStringExtra("from");

        }
        presenter = new PubDemandDetailPresenter(this);
        user = AppUtil.getUserPreferences(getApplicationContext());
        // The avatar view first shows the signed-in user's image, with the default person drawable
        // as placeholder and error image; setDemandData later replaces it with the demand
        // creator's avatar.
        Glide.with(this).load(user == null ? "" : user.getImagePath()).placeholder(R.drawable.icon_default_person).error(R.drawable.icon_default_person).into(imageView);
        // Must run before the request, because getDemandDetailSuccess calls addAll on
        // evaluateAdapter without a null check.
        initView();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        presenter.getDemandDetail(demandId, user != null ? Integer.parseInt(user.getId()) : 0, flag, creatById, recipientId);
    }

    /**
     * Sets up the evaluation list as a vertical RecyclerView with nested scrolling and touch-mode
     * focus turned off, and sends taps on the empty layout to onClick, which acts as a retry.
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
     * ButterKnife routes taps on these four views here: the comment text opens the input popup,
     * "more" opens DemandEvaluateActivity for the same demandId, and the chat and fly layouts
     * start a chat or a dial.
     */
    @OnClick({R.id.evaluate_text, R.id.more_text,R.id.chat_layout,R.id.fly_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.evaluate_text:
                showPopupWindow();
                break;
            case R.id.more_text:
                DemandEvaluateActivity.jumpTo(this, demandId);
                break;
            case R.id.chat_layout:
                if (demand!=null){
                    // This local IMUser hides the user field; it describes the demand's creator
                    // (creatById, name, avatar) as the chat partner, not the signed-in user.
                    IMUser user = new IMUser();
                    user.setId(String.valueOf(demand.getCreatById()));
                    user.setNickname(demand.getUserName());
                    user.setAvatar(demand.getImagePath());
                    ChatActivity.gotoUserChatPage(this, user);
                }
                break;
            case R.id.fly_layout:
                // Goes through the permission check instead of calling callPhone directly, so the
                // dial happens only once CALL_PHONE is held.
                callPhoneTask();
                break;
        }
    }

    /**
     * 评价
     */
    private void showPopupWindow() {
        // A new full-width popup is built on every tap, so text typed into an earlier one is not
        // kept.
        View view = View.inflate(this, R.layout.popup_evaluate, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A transparent ColorDrawable is set as the background so that, with outside touch
        // enabled, a tap outside the popup closes it.
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        //设置popupWindow(显示位置)
        popupWindow.showAtLocation((View) findViewById(R.id.bottom_layout), Gravity.BOTTOM, 0, 0);
        EditText contentEt = view.findViewById(R.id.content_et);
        TextView sendBtn = view.findViewById(R.id.send_btn);

        sendBtn.setOnClickListener(v -> {
            String contentStr = contentEt.getText().toString().trim();
            // Text that is empty after trimming shows a prompt and leaves the popup open; nothing
            // is sent.
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtil.showToast(this, "请输入评价内容");
            } else {
                // The keyboard is hidden and the popup closed before the request starts, and the
                // wait dialog stays up until evaluateSuccess or evaluateFailed hides it.
                hideSoftKeyBoard();
                popupWindow.dismiss();
                // Request body keys: orderId is the demand id, and userId is the user's id string
                // or "0" when no user is stored; for example, a null user with demand 12 sends
                // orderId 12 and userId "0".
                Map<String, Object> map = new HashMap<>();
                map.put("orderId", demandId);
                map.put("userId", user == null ? "0" : user.getId());
                map.put("commentContent", contentStr);
                showWaitDialog("提交中...");
                presenter.evaluateDemand(map);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter once the activity is torn down.
        presenter.unsubscribe();
    }

    /**
     * 获取需求详情成功
     *
     * @param demandDetail 需求详情
     */
    @Override
    public void getDemandDetailSuccess(DemandDetail demandDetail) {
        // Clearing first means the reload after a comment replaces the list instead of appending
        // to it.
        if (evaluateAdapter != null) {
            evaluateAdapter.clear();
        }
        // No demand to bind ends the loading state as no data; setDemandData ends it otherwise.
        emptyLayout.setErrorType(EmptyLayout.NODATA);
        if (demandDetail != null) {
            demand = demandDetail.getDetailOrder();
            if (demand != null) {
               setDemandData(demand);
            }
            List<Evaluate> evaluateList = demandDetail.getOrderComList();
            // Runs whenever demandDetail is non-null, even if its demand part is null, so the
            // evaluations are shown even when the status stays NODATA.
            evaluateAdapter.addAll(evaluateList);
        }

    }

    /**
     * Binds every demand field to the page, then hides the empty layout.
     */
    private void setDemandData(Demand demand){
        if (demand != null) {
            // mAdapter supplies the Glide loading and tap handling for each grid cell, and the
            // file list is handed to the grid after it.
            nineView.setAdapter(mAdapter);
            nineView.setImagesData(demand.getFileUrl());
            nameText.setText(demand.getUserName());
            //用户头像
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // The creator's avatar is center-cropped and rounded, with a radius from half the
            // view's layout width passed through ResHelper.dipToPx; a width of 80 passes 40.
            Glide.with(this).load(demand.getImagePath()).placeholder(R.drawable.icon_default_person).error(R.drawable.icon_default_person)
                    .transform(new CenterCrop(this),
                            new GlideRoundTransform(this,
                                    ResHelper.dipToPx(this, lp.width / 2))).into(imageView);

            // Only a status of exactly 1 shows the verified-phone icon; any other value hides it,
            // and the ID-card icon below follows the same rule.
            int phoneStatus = demand.getPhoneStatus();
            if (1 == phoneStatus) {
                phoneImg.setVisibility(View.VISIBLE);
            } else {
                phoneImg.setVisibility(View.GONE);
            }
            int idCardStatus = demand.getIdCardStatus();
            if (1 == idCardStatus) {
                idCardImg.setVisibility(View.VISIBLE);
            } else {
                idCardImg.setVisibility(View.GONE);
            }
            // An empty profile falls back to a fixed default sentence, meaning roughly "this
            // person is lazy and said nothing".
            signatureText.setText(TextUtils.isEmpty(demand.getPersonalProfile()) ? "这个人很懒，什么都没说" : demand.getPersonalProfile());

            // The reward is truncated to an int before the checks: -1 shows "无" (none), 0 shows
            // "面议" (negotiable), and any other value shows the number with "币"; for example 12.7
            // becomes "12币".
            int rewards = (int) demand.getRewards();
            if (-1 == rewards) {
                moneyText.setText("无");
            } else if (0 == rewards) {
                moneyText.setText("面议");
            } else {
                moneyText.setText(rewards + "币");
            }
            dateText.setText(demand.getCreateTime());
            descText.setText(demand.getProblemDescription());

            // Lays out the up-to-four question labels; see checkVisible.
            checkVisible(demand);
            String placeResidence = demand.getPlaceResidence();

            if (TextUtils.isEmpty(placeResidence))
                addressText.setText("暂无地址");
            else
                addressText.setText(placeResidence);
            // The comment count is shown twice, once in full-width parentheses; 3 gives "（3）" here
            // and "3" in evaluateCountText.
            countText.setText("（" + String.valueOf(demand.getCommentCount()) + "）");
            readCountText.setText(String.valueOf(demand.getViewCount()));
            evaluateCountText.setText(String.valueOf(demand.getCommentCount()));
        }
        // Sits outside the null check, so this call always ends the loading state.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

    }

    /**
     * Grid adapter for the demand's attached files: each cell loads its file URL with a default
     * item image, and a tap opens the full-screen preview.
     */
    private NineGridImageViewAdapter<Demand.Files> mAdapter = new NineGridImageViewAdapter<Demand.Files>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, Demand.Files files) {
            Glide.with(PublishmentDemandDetailsActivity.this).load(files.getFileUrl()).placeholder(R.drawable.icon_default_item).error(R.drawable.icon_default_item).into(imageView);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<Demand.Files> urlList) {
            // Converts the Files list to plain URL strings in the same order, so the tapped index
            // still points at the right picture; tapping the second of three opens the preview at
            // index 1.
            super.onItemImageClick(context, imageView, index, urlList);
            ArrayList<String> photoList = new ArrayList<>();
            for (int i = 0; i < urlList.size(); i++) {
                photoList.add(urlList.get(i).getFileUrl());
            }
            PreviewPictureActivity.jumpTo(context, photoList, index);
        }
    };

    @Override
    public void getDemandDetailFailed(String msg) {
        // The error state makes the empty layout tappable for a retry through onClick, and the
        // presenter's message is also shown as a toast.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onHttpError(HttpErrorInfo httpErrorInfo) {
        super.onHttpError(httpErrorInfo);
        // Transport-level failures show the same retryable error state as a failed detail load.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void onNetError(Throwable t) {
        super.onNetError(t);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void evaluateSuccess() {
        hideWaitDialog();
        ToastUtil.showToast(this, "评价成功");
        // Later detail loads send flag 1, and the reload refreshes the comment count and replaces
        // the evaluation list with the server's current one.
        flag = 1;
        presenter.getDemandDetail(demandId, user == null ? 0 : Integer.parseInt(user.getId()), flag, creatById, recipientId);
    }

    @Override
    public void evaluateFailed(String msg) {
        // The popup closed when the request began, so a failure only clears the wait dialog and
        // shows the message.
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }

    /**
     * Packs the non-empty question labels, in order 1 to 4, into tags1Text through tags4Text from
     * the left, and makes unused slots INVISIBLE so they keep their space in the row; if all four
     * labels are empty, the whole tab row is hidden.
     */
    private void checkVisible(Demand demand) {
        boolean label1IsEmpty = false, label2IsEmpty = false, label3IsEmpty = false, label4IsEmpty = false;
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
        if (label1IsEmpty && label2IsEmpty && label3IsEmpty && label4IsEmpty) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            // With label 1 empty, slot 4 can never be filled, so it is cleared first; for example,
            // if only labels 2 and 4 are set, tags1 shows label 2, tags2 shows label 4, and tags3
            // and tags4 are invisible.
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
                // Label 1 always takes slot 1 here; for example, labels 1, 3 and 4 give tags1
                // label 1, tags2 label 3, tags3 label 4, and tags4 invisible.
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



    /**
     * Retry handler for the empty layout: it shows the loading state again and repeats the detail
     * request with the current flag.
     */
    @Override
    public void onClick(View v) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        presenter.getDemandDetail(demandId, user == null ? 0 : Integer.parseInt(user.getId()), flag, creatById, recipientId);
    }

    @Override
    public void finish() {
        // After closing, a "Bird" caller reopens FlyMeActivity with type 8 and a "New" caller
        // reopens TakeMeActivity with type 5; CLEAR_TOP finishes any activities above an existing
        // instance of that screen. Any other or null value just closes.
        super.finish();
        if (from!=null&&from.equals("Bird")){
            Intent intent=new Intent(this, FlyMeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", 8);
            startActivity(intent);
        }else if ("New".equals(from)){
            Intent intent=new Intent(this, TakeMeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", 5);
            startActivity(intent);
        }
    }

    /**
     * 拨打电话
     */
    @AfterPermissionGranted(REQUEST_PHONE_PERM)
    public void callPhoneTask() {
        // When the permission is missing, EasyPermissions asks for it, and @AfterPermissionGranted
        // calls this method again once REQUEST_PHONE_PERM is granted, so the dial then goes
        // through.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            callPhone();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "需要请求call权限",
                    REQUEST_PHONE_PERM,
                    Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * 联系对方
     */
    private void callPhone() {
        // Before a demand has loaded there is no number, so the tap does nothing.
        if (demand == null) {
            return;
        }
        // ACTION_DIAL opens the dialer with the creator's number filled in and does not place the
        // call itself.
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + demand.getPhoneNum()));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to EasyPermissions, which calls the granted or denied callbacks
        // and the annotated callPhoneTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //权限被永久拒绝时，引导用户打开设置页面
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Offers to open the app's system settings; the return from that page arrives in
            // onActivityResult under REQUEST_PHONE_PERM.
            new AppSettingsDialog.Builder(this, "当前App需要申请拨打电话权限,需要打开设置页面么?").setTitle("权限申请").setPositiveButton("确认").setNegativeButton("取消", null).setRequestCode(REQUEST_PHONE_PERM).build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a toast is shown on return from settings; the permission is not checked again here,
        // so the user taps the phone layout again to dial.
        if (requestCode == REQUEST_PHONE_PERM) {
            Toast.makeText(this, R.string.returned_from_app_settings_to_activity, Toast.LENGTH_SHORT).show();
        }
    }
}
