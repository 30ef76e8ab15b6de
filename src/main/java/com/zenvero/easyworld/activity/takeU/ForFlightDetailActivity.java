/*
 * Screen where the signed-in user posts a request addressed to another user, whose profile arrives
 * in the launching intent. jumpTo packs that profile, onCreate reads it along with the current
 * user's id and binds views, and initView fills the profile header and builds the bounty menu, the
 * category picker and two date-time pickers. Clicks route through onViewClick, and submitting runs
 * checkForm before doSubmit passes the form to ForFlightPresenter. The presenter answers through
 * saveInfoReleaseSuccess or saveInfoReleaseFailed, and both close the wait dialog opened by
 * doSubmit. Menu choices and picker choices leave state in position and releaseContent, which
 * doSubmit reads later.
 */
package com.zenvero.easyworld.activity.takeU;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.mine.TakeMeActivity;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.PersonInfo;
import com.zenvero.easyworld.model.UserLabel;
import com.zenvero.easyworld.presenter.ForFlightContract;
import com.zenvero.easyworld.presenter.ForFlightPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.StrUtils;
import com.zenvero.easyworld.util.TimeUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.util.glide.ImageLoaderUtils;
import com.zenvero.easyworld.view.MLImageView;
import com.zenvero.easyworld.view.TransitionPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 帮我飞
 */

public class ForFlightDetailActivity extends BaseActivity<ForFlightPresenter> implements ForFlightContract.View {
    @BindView(R.id.iv_portrait)
    MLImageView portrait;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_profile)
    TextView mTvProfile;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_label_intro)
    TextView tvLabelIntro;
    @BindView(R.id.bounty_type)
    TextView bountyType;
    @BindView(R.id.et_bounty)
    EditText etBounty;
    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.tv_e)
    TextView tvE;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.layer)
    LinearLayout layer;

    /**
     * Built once in initView and shown from onViewClick; the category picker lists the target
     * user's labels, while pvTime1 and pvTime2 fill the start and end time texts.
     */
    OptionsPickerView pvCate;
    TimePickerView pvTime1;
    TimePickerView pvTime2;


    /**
     * Profile of the user the request is for, read from the "user" extra; initView dereferences it
     * right away, so the activity must be started with that extra set, as jumpTo does.
     */
    private PersonInfo.UserBean user;
    /**
     * Intro text of the label last confirmed in the category picker; it stays null until a
     * category is chosen and is sent as the release content on submit.
     */
    String releaseContent;
    private String userId;
    /**
     * Bounty mode from the popup menu: 0 custom amount typed by the user, 1 face to face, 2 no
     * reward; it starts at 0 so the field begins as a custom amount.
     */
    private int position = 0;

    private PopupMenu popupMenu;

    public static void jumpTo(Context context,PersonInfo.UserBean user ){
        Intent intent = new Intent(context,ForFlightDetailActivity.class);
        intent.putExtra("user",user);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView runs, since every profile field and the category list come from
        // this object.
        user = (PersonInfo.UserBean) getIntent().getSerializableExtra("user");
        userId = AppUtil.getUserPreferences(this).getId();
        setContentView(R.layout.activity_for_flight);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ForFlightPresenter(this);
    }

    private void initView(){

        //悬浮窗
        popupMenu = new PopupMenu(this, bountyType);
        //填充菜单
        popupMenu.getMenuInflater().inflate(R.menu.reward_menu, popupMenu.getMenu());
        //绑定菜单项的点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId())
                {
                    // setFocusable(false) in the other cases also turns off focus in touch mode,
                    // so both flags must be switched back on here; the text is cleared so the user
                    // types a fresh amount.
                    case R.id.custom:
                    position =0;
                    etBounty.setFocusable(true);
                    etBounty.setFocusableInTouchMode(true);
                    etBounty.setText("");
                    bountyType.setText(item.getTitle());
                        break;

                    case R.id.face2face:
                        position =1;
                    // The field is locked and filled with the item title, so checkForm's empty
                    // bounty check still passes even though no number was typed.
                    etBounty.setFocusable(false);
                    etBounty.setText(item.getTitle());
                    bountyType.setText(item.getTitle());
                        break;

                    case R.id.noReward:
                        position =2;
                    etBounty.setFocusable(false);
                    etBounty.setText(item.getTitle());
                    bountyType.setText(item.getTitle());

                        break;
                }

                return true;
            }
        });
        //加载用户信息
        ImageLoaderUtils.loadImageViewLoding(this,user.getImagePath(),portrait, R.drawable.icon_default_person,R.drawable.icon_default_person);
        mTvName.setText(user.getUserName());

        //地址
        String address = user.getPlaceResidence();
        if (TextUtils.isEmpty(address)) {
            mTvAddress.setText("暂无地址");
        } else {
            mTvAddress.setText(address);
        }
        mTvProfile.setText(TextUtils.isEmpty(user.getPersonalProfile()) ? "这个人很懒，什么都没说" : user.getPersonalProfile());

        int phoneAuth = user.getPhoneStatus();
        if (Constants.PHONE_VERIFIED == phoneAuth) {
            ivPhone.setVisibility(View.VISIBLE);
        } else {
            ivPhone.setVisibility(View.GONE);
        }

        int nameAuth = user.getIdCardStatus();
        if (Constants.ID_VERYFIED == nameAuth) {
            ivName.setVisibility(View.VISIBLE);
        } else {
            ivName.setVisibility(View.GONE);
        }

        ArrayList<String> listSex = new ArrayList<>();
        listSex.add("男");
        listSex.add("女");
//选择类别
        pvCate = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            String strCate = user.getLabelNames().get(options1).getLableName();
            String strIntro = user.getLabelNames().get(options1).getLableIntrod();
            releaseContent = strIntro;
            tvCategory.setText(strCate);
            tvLabelIntro.setText(TextUtils.isEmpty(strIntro) ? "暂无简介":strIntro);

        }).setLayoutRes(R.layout.pickerview_custom_options, v -> {
            final TextView tvSubmit = v.findViewById(R.id.tv_finish);
            final TextView tvCancel = v.findViewById(R.id.tv_cancel);
            // The custom layout replaces the library's buttons, so confirming must call returnData
            // to fire the select callback above and then close the picker itself.
            tvSubmit.setOnClickListener(view -> {
                pvCate.returnData();
                pvCate.dismiss();
            });
            tvCancel.setOnClickListener(view -> pvCate.dismiss());

        }).isDialog(false).build();

        // 数据
        List<String> stringList = new ArrayList<>();
        stringList.clear();
        for(UserLabel label : user.getLabelNames()){
            stringList.add(label.getLableName());
        }
        pvCate.setPicker(stringList);

//时间选择器
        Calendar startDate = Calendar.getInstance();
        // 注意：月份是0-11
        Calendar endDate = Calendar.getInstance();
        //正无穷
        endDate.set(2200, 11, 31);
        //开始时间
        pvTime1 = new TimePickerBuilder(this, (date, v) -> {
            tvS.setText(TimeUtil.formatDate(date));
        }).setRangDate(startDate, endDate).setDate(startDate).setLayoutRes(R.layout.pickerview_custom_time, v -> {
            final TextView tvSubmit = v.findViewById(R.id.tv_finish);
            final TextView tvCancel = v.findViewById(R.id.tv_cancel);
            tvSubmit.setOnClickListener(view -> {
                pvTime1.returnData();
                pvTime1.dismiss();
            });
            tvCancel.setOnClickListener(view -> pvTime1.dismiss());
        }).setContentTextSize(18) .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D).build();

        //结束时间
        pvTime2 = new TimePickerBuilder(this, (date, v) -> {
            tvE.setText(TimeUtil.formatDate(date));
        }).setRangDate(startDate,endDate).setDate(startDate).setLayoutRes(R.layout.pickerview_custom_time, v -> {
            final TextView tvSubmit = v.findViewById(R.id.tv_finish);
            final TextView tvCancel = v.findViewById(R.id.tv_cancel);
            tvSubmit.setOnClickListener(view -> {
                pvTime2.returnData();
                pvTime2.dismiss();
            });
            tvCancel.setOnClickListener(view -> pvTime2.dismiss());
        }).setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    @OnClick({R.id.layer,R.id.tv_category,R.id.bounty_type,R.id.btn_submit,R.id.tv_s,R.id.tv_e})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_category:
                pvCate.show();
                break;
            case R.id.bounty_type: //弹出悬浮列表
                if (popupMenu != null) {
                    popupMenu.show();
                }
                break;
            case R.id.btn_submit:
                // doSubmit runs only when isFastDoubleClick returns false, which keeps quick
                // repeated taps from sending the same request twice.
                if (!isFastDoubleClick()) {
                    doSubmit();
                }
                break;
            // Tapping the background layer only hides the soft keyboard.
            case R.id.layer:
                hideSoftKeyBoard();
            break;
            case R.id.tv_s:
                pvTime1.show();
                break;
            case R.id.tv_e:
                pvTime2.show();
                break;
            default:break;
        }
    }

    private void doSubmit() {
        try{
        String releaseType = tvCategory.getText().toString().trim();
        String startTime = tvS.getText().toString().trim();
        String endTime = tvE.getText().toString().trim();
        String note = etNote.getText().toString().trim();
        // Validation failures show their own toast inside checkForm, so nothing more is done here
        // when it returns false.
        if (checkForm(startTime, endTime)) {
            int bounty;
            // Mode becomes the bounty sent to the presenter: for example, choosing the no reward
            // item sets position to 2, so bounty is -1; face to face sends 0, and only the custom
            // mode parses the typed text.
            if(1 == position){
                bounty = 0;
            }else if(2 == position){
                bounty = -1;
            }else{
                String bountyStr = etBounty.getText().toString().trim();
                if (StrUtils.isPositiveInt(bountyStr)) {
                    ToastUtil.showToast(this,"请输入正整数");
                    return;
                }
                String strLast = StrUtils.filterZero(bountyStr);
                // Text that is not a number or overflows int makes parseInt throw
                // NumberFormatException, which the outer catch turns into a toast asking for a
                // valid amount.
                bounty = Integer.parseInt(strLast);
            }
            // The dialog opened here is closed only by the presenter callbacks below, so each path
            // through saveInfoRelease must end in one of them.
            showWaitDialog("带飞中...");
            // Sends the target user's id first and the signed-in user's id from onCreate later,
            // together with the category text, bounty, both time strings, the note and
            // releaseContent.
            mPresenter.saveInfoRelease(user.getId(),releaseType,bounty,startTime,endTime,note,userId,releaseContent);
        }

    }catch (Exception e){
            ToastUtil.showToast(this,"请输入合法的金额");
        }

}

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
     * time; the start and end strings compared are the trimmed texts from doSubmit.
     */
    private boolean checkForm(String startTime, String endTime) {
        if (TextUtils.isEmpty(tvCategory.getText())) {
            ToastUtil.showToast(this, "需求类别不能为空");
            return false;
        }
        // In the face to face and no reward modes the field holds the menu title, so this check
        // only stops an empty custom amount.
        if ( TextUtils.isEmpty(etBounty.getText().toString().trim())) {
            ToastUtil.showToast(this, "赏金不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tvS.getText())) {
            ToastUtil.showToast(this, "开始时间不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tvE.getText())) {
            ToastUtil.showToast(this, "结束时间不能为空");
            return false;
        }
        // Only a result of exactly -1 from TimeUtil.compare_date lets the form pass; any other
        // result shows the end time error.
        if (TimeUtil.compare_date(startTime, endTime) != -1) {
            ToastUtil.showToast(this, "结束时间不能小于开始时间");
            return false;
        }
        return true;
    }


    @Override
    public void saveInfoReleaseSuccess() {
        // The popup is created anchored to the submit button with TakeMeActivity as its target
        // class; the instance is not kept in a field.
        new TransitionPopupWindow(this,btnSubmit,R.drawable.icon_transition, TakeMeActivity.class);
        hideWaitDialog();
    }

    @Override
    public void saveInfoReleaseFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this,msg);
    }
}
