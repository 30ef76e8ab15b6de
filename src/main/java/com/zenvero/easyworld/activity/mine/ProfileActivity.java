/*
 * Shows the signed-in user's profile and lets them edit and save it through a presenter that
 * reports back through the ProfileContract.View callbacks. onCreate reads the user id from stored
 * preferences, and initWidget sets up the widgets and asks the presenter for the profile.
 * getProfileSuccess fills the fields and enables the edit button. That button switches between
 * view and edit mode; in edit mode it validates the form and sends it to the presenter, whose
 * success callback returns to view mode and reloads the profile. Leaving, by the back icon or back
 * key, compares the fields with the last loaded profile and asks for confirmation if they differ.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mob.MobSDK;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.ProfileContract;
import com.zenvero.easyworld.presenter.ProfilePresent;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.DialogHelper;
import com.zenvero.easyworld.util.StrUtils;
import com.zenvero.easyworld.util.TimeUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.KeyValueView;
import com.zenvero.easyworld.view.RatingBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The view side of the profile contract; mPresenter is created in initPresenter and used for both
 * loading and saving.
 */
public class ProfileActivity extends BaseActivity<ProfilePresent> implements ProfileContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvEdit;
    @BindViews({R.id.iv_flag1,R.id.iv_flag2,R.id.iv_flag3,R.id.iv_flag4,R.id.iv_flag5,R.id.iv_flag6})
    ImageView[] ivViews;
    @BindView(R.id.tv_name)
    EditText etName;
    @BindView(R.id.rb)
    RatingBar rb;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_place)
    EditText etPlace;
    @BindView(R.id.tv_profile)
    EditText etProfile;
    @BindView(R.id.kv_invite_code)
    KeyValueView kvInviteCode;
    @BindView(R.id.kv_phone)
    KeyValueView phone;
    @BindView(R.id.tv_backPhone)
    EditText etPhone;


    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.ll_layer)
    LinearLayout llLayer;

    /**
     * Id of the signed-in user, read from preferences in onCreate and passed to every presenter
     * call.
     */
    private String userId;
    /**
     * False until the edit button is first pressed; only toggle changes it, and the age and sex
     * pickers open only while it is true.
     */
    private boolean isEditable;
    /**
     * Last profile returned by the presenter; checkIsChange treats a null value as "nothing
     * changed".
     */
    private User user;
    TimePickerView pvTime;
    OptionsPickerView pvSex;

    /**
     * Starts the screen with no extras, since the user id comes from stored preferences.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initWidget, because initWidget passes userId to getProfile.
        userId = AppUtil.getUserPreferences(this).getId();
        setContentView(R.layout.activity_profile);
        // Must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        initWidget();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ProfilePresent(this);
    }

    private void initWidget() {
        tvTitle.setText("个人资料");
        tvEdit.setText("编辑");
        // Stays disabled until getProfileSuccess enables it, so editing cannot start before a
        // profile is loaded.
        tvEdit.setEnabled(false);
        kvInviteCode.getTagName().setText("邀请码：");
        phone.getTagName().setText("注册手机号：");
        initListener();
        mPresenter.getProfile(userId);
        showNormalProgressDialog("加载中");

        // Rejects an entire inserted chunk if any character in it is not a Latin letter, digit or
        // CJK ideograph. Returning "" drops the chunk, and null keeps it unchanged. For example,
        // pasting "ab!" inserts nothing, while "ab1" is accepted.
        InputFilter filter = new InputFilter() {
            String regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5]";
            Pattern p = Pattern.compile(regEx);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher m = p.matcher(source);
                if (m.find()) {
                    ToastUtil.showToast(ProfileActivity.this, "只能输入汉字，英文和数字");
                    return "";
                }
                return null;
            }
        };
        InputFilter lengthfilter = new InputFilter.LengthFilter(11);
        // setFilters replaces the view's filter array, so this filter is the only one on the
        // nickname field.
        etName.setFilters(new InputFilter[]{filter});
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the backup number at 11 characters; with the numeric input type, only digits are
        // typed.
        etPhone.setFilters(new InputFilter[]{lengthfilter});

    }

    private void initListener() {
        ArrayList<String> listSex = new ArrayList<>();
        listSex.add("男");
        listSex.add("女");
        // The picker returns the index of the chosen row, which is looked up in listSex to get the
        // label shown in tvSex.
        pvSex = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String sex = listSex.get(options1);
            tvSex.setText(sex);
        })
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    // The custom layout supplies its own buttons, so confirming must call
                    // returnData to fire the select callback before dismissing.
                    tvSubmit.setOnClickListener(view -> {
                        pvSex.returnData();
                        pvSex.dismiss();
                    });
                    tvCancel.setOnClickListener(view -> pvSex.dismiss());
                })
                .isDialog(false)
                .build();
        pvSex.setPicker(listSex);//添加数据


        //时间选择器
        Calendar endDate = Calendar.getInstance();
        // Turns the picked birth date into an age string shown in tvAge. The age, not the date, is
        // what save sends and what checkIsChange compares.
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            String age = TimeUtil.getAgeByBirthdy(date);
            tvAge.setText(age);
        })
                .setRangDate(null, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvSubmit.setOnClickListener(view -> {
                        pvTime.returnData();
                        pvTime.dismiss();
                    });
                    tvCancel.setOnClickListener(view -> pvTime.dismiss());
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true)
                .setDividerColor(0xFF24AD9D)
                .build();


    }

    private void loadData(User user) {
        etName.setText(user.getNickName());
        tvAge.setText(user.getUserAge());
        // The stored codes "0" and "1" map to the two labels. Any other code leaves tvSex
        // unchanged.
        if ("0".equals(user.getUserSex())) {
            tvSex.setText("男");
        } else if ("1".equals(user.getUserSex())) {
            tvSex.setText("女");
        }
        etPlace.setText(user.getSchool());
        etProfile.setText(user.getPersonalProfile());
        kvInviteCode.getTagValue().setText(user.getuUid());
        // An empty score becomes 0 stars rather than being passed to parseFloat, which throws on
        // an empty string.
        rb.setStar(TextUtils.isEmpty(user.getIntegral()) ? 0f : Float.parseFloat(user.getIntegral()));
        phone.getTagValue().setText(user.getPhoneNumber());
        etPhone.setText(user.getBackupPhoneNumber());

    }

    @OnClick({R.id.iv_back, R.id.tv_age, R.id.tv_right, R.id.ll_sex})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // With unsaved differences a confirmation dialog appears; otherwise the screen
                // closes at once.
                if (checkIsChange()) showDialog();
                else finish();
                break;
            case R.id.tv_right:
                // In view mode this enters edit mode. In edit mode it saves, and only
                // saveProfileSuccess switches back.
                if (isEditable) save();
                else toggle(isEditable);
                break;
            case R.id.tv_age:
                if (!isEditable) return;
                pvTime.show();
                break;
            case R.id.ll_sex:
                if (!isEditable) return;
                pvSex.show();
                break;
            case R.id.ll_layer:
                hideSoftKeyBoard();
                break;
            default:
                break;
        }
    }

    /**
     * 切换状态
     */
    private void toggle(boolean isEditable) {
        // Stores the inverse of the argument. Callers pass the current field, so each call flips
        // the mode.
        this.isEditable = !isEditable;
        etName.setEnabled(this.isEditable);
        etPlace.setEnabled(this.isEditable);
        etProfile.setEnabled(this.isEditable);
        etPhone.setEnabled(this.isEditable);
        if (this.isEditable) {
            tvEdit.setText("保存");
            // The flag images are shown only while editing.
            for (View view : ivViews) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            tvEdit.setText("编辑");
            for (View view : ivViews) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void showDialog() {
        // Only the positive button has a handler that finishes; a null negative listener just
        // closes the dialog and keeps the edits.
        DialogHelper.getConfirmDialog(ProfileActivity.this, "您确定要退出编辑吗？", (dialog, which) -> {
            finish();
        }, null).show();
    }

    /**
     * 保存
     */
    private void save() {
        String strNick = etName.getText().toString().trim();
        if (TextUtils.isEmpty(strNick)) {
            ToastUtil.showToast(this, "昵称不能为空");
            return;
        }
        // The length is measured after trimming, so "  Tom  " counts as 3 characters.
        if (strNick.length() > 6) {
            ToastUtil.showToast(this, "昵称1-6位");
            return;
        }
        String userName = "";
        String gender = tvSex.getText().toString().trim();
        String strGender = "";
        // Converts the label back to the stored code. An unselected label sends an empty string.
        if ("男".equals(gender)) {
            strGender = "0";
        } else if ("女".equals(gender)) {
            strGender = "1";
        }
        String strAge = tvAge.getText().toString().trim();
        String strScholl = etPlace.getText().toString().trim();
        String personalProfile = etProfile.getText().toString().trim();
        String backupPhoneNumber = etPhone.getText().toString().trim();
        String strPhone = etPhone.getText().toString().trim();
        // An empty backup number is allowed. Otherwise StrUtils.isMobileNO must not refuse it.
        if (!TextUtils.isEmpty(strPhone) && StrUtils.isMobileNO(strPhone)) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return;
        }
        String placeResidence = "";
        // Repeats the nickname checks before showing the wait dialog and calling the presenter.
        if (isCheckForm()) {
            showWaitDialog("保存中...");
            mPresenter.saveProfile(userId, userName, strNick, strGender, strAge, strScholl,
                    personalProfile, placeResidence, backupPhoneNumber);
        }

    }

    @Override
    public void saveProfileSuccess() {
        // isEditable is true here, so toggle switches back to view mode.
        toggle(isEditable);
        hideWaitDialog();
        // Tells the caller that the profile changed.
        setResult(RESULT_OK);
        // Reloads the profile so the fields and the user kept for checkIsChange match what was
        // saved.
        mPresenter.getProfile(userId);
        ToastUtil.showToast(this, "保存成功");
    }

    @Override
    public void saveProfileFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void getProfileSuccess(User user) {
        if (user != null) {
            this.user = user;
            tvEdit.setEnabled(true);
            // Updates the stored user so later reads of preferences see the fresh profile.
            AppUtil.setUserPreferences(this, user);
            loadData(user);
            dismissNormalProgressDialog();
            MobSDK.setUser(user.getId(), user.getNickName(), user.getImagePath(), null);
        }
    }

    @Override
    public void getProfileFailed(String msg) {
        // Hides both the wait dialog and the loading dialog, whichever is showing.
        hideWaitDialog();
        dismissNormalProgressDialog();
        ToastUtil.showToast(this, msg);
    }


    public boolean isCheckForm() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.showToast(this, "昵称不能为空");
        } else if (etName.getText().toString().trim().length() < 1 || etName.getText().toString().trim().length() > 6) {
            ToastUtil.showToast(this, "昵称1-6位");
        } else {
            return true;
        }
        return false;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first key-down event, so holding the back key does not open several
        // dialogs. Returning true consumes the key, so the default back handling does not also
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (checkIsChange()) showDialog();
            else finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测数据是否有变化
     */
    private boolean checkIsChange() {
        if (user != null) {
            // Each field is compared with its trimmed on-screen value, and the first difference
            // returns true. For example, a stored nickname "Tom" and a field reading "Tom " count
            // as unchanged.
            if (!user.getNickName().equals(etName.getText().toString().trim())) return true;
            else if (!user.getUserAge().equals(tvAge.getText().toString().trim())) return true;
            else {
                String sex = "";
                // The shown label is mapped back to its code so it can be compared with the stored
                // value. An unset label maps to "".
                if ("男".equals(tvSex.getText().toString().trim())) sex = "0";
                else if ("女".equals(tvSex.getText().toString().trim())) sex = "1";
                if (!user.getUserSex().equals(sex)) return true;
                else if (!user.getSchool().equals(etPlace.getText().toString().trim())) return true;
                else if (!user.getPersonalProfile().equals(etProfile.getText().toString().trim()))
                    return true;
                else if (!user.getBackupPhoneNumber().equals(etPhone.getText().toString().trim()))
                    return true;
            }
        }
        return false;
    }

}
