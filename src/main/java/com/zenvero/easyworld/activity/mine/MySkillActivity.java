/*
 * Lets the user edit up to four skill labels and switch order taking on or off, talking to the
 * server through SkillPresent. On create it fetches the saved labels and the order state. Labels
 * fill the four SkillItemView slots, found by their tags 0 to 3, and the state sets the switch,
 * with 0 meaning on. Saving rebuilds userLabels from the slots, sends them as a JSON body, and on
 * success finishes with RESULT_OK.
 */
package com.zenvero.easyworld.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.UserLabel;
import com.zenvero.easyworld.presenter.SkillContract;
import com.zenvero.easyworld.presenter.SkillPresent;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.SkillItemView;
import com.zenvero.easyworld.view.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 技能界面
 */
public class MySkillActivity extends BaseActivity<SkillPresent> implements SkillContract.View {

    @BindView(R.id.tb_show_message)
    ToggleButton tbShowMessage;

    @BindView(R.id.skill_one)
    SkillItemView skillOne;

    @BindView(R.id.skill_two)
    SkillItemView skillTwo;

    @BindView(R.id.skill_three)
    SkillItemView skillThree;

    @BindView(R.id.skill_four)
    SkillItemView skillFour;

    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Rebuilt on each save: it is cleared in onViewClick, then makeSkillLisst fills it in slot
     * order.
     */
    private List<UserLabel> userLabels = new ArrayList<>();


    private String userId;
    /**
     * Order-taking state as last confirmed by the server; set by getStateSuccess and flipped on
     * each successful takingOrder.
     */
    private boolean isOn;


    @Override
    protected void initPresenter() {
        mPresenter = new SkillPresent(this);
    }

    /**
     * The inflated root, kept so refreshSkillList can search it for the slot views by tag.
     */
    private View view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = AppUtil.getUserPreferences(this).getId();
        view = LayoutInflater.from(this).inflate(R.layout.activity_my_skill, null, false);
        setContentView(view);
        ButterKnife.bind(this);

        initWidget();
    }

    private void initWidget() {
        // Tags must be set before labels arrive, because refreshSkillList finds the slots only
        // through them.
        setTag();
        //开关状态修改
        tbShowMessage.setOnToggleChanged(on -> {
            if (on) {
                // 0 asks for order taking on and 1 for off, the same coding getStateSuccess reads.
                mPresenter.takingOrder(userId, 0);
            } else {
                mPresenter.takingOrder(userId, 1);
            }
        });
        //获取技能标签和接单状态
        showWaitDialog();
        // Only the label callbacks hide the wait dialog; the order-state callbacks leave it alone.
        mPresenter.getLabelList(userId);
        mPresenter.getOrderState(userId);

    }

    //标签绑定，用于按序号查找技能项
    private void setTag() {
        // These are Integer tags, and findViewWithTag matches by equals, so the boxed loop index
        // in refreshSkillList finds them.
        skillOne.setTag(0);
        skillTwo.setTag(1);
        skillThree.setTag(2);
        skillFour.setTag(3);
    }


    @OnClick({
            R.id.btn_save
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Clearing first matters because makeSkillLisst only appends, and a refused
                // earlier attempt may have left labels behind.
                userLabels.clear();
                saveLabels();//保存标签
                break;
            default:
                break;
        }
    }

    private void saveLabels() {
        // false means a slot has an introduction but no name; true with an empty list means every
        // slot was blank.
        if (makeSkillLisst()) {
            if (userLabels != null && userLabels.size() > 0) {
                showWaitDialog("保存中...");
                String s = new Gson().toJson(userLabels);
                RequestBody requestBody = setRequestBody(s);
                mPresenter.saveLabel(requestBody);
            } else {
                ToastUtil.showToast(this, "至少需要填一项技能");
            }
        } else {
            ToastUtil.showToast(this, "技能简介不可单独保存，请填写对应技能名称");
        }

    }

    /**
     * Walks the slots in order. A blank name with a blank intro skips the slot; a blank name with
     * an intro stops at once with false; a name adds a UserLabel with the trimmed name and intro.
     * Example: slot one named, slot two blank and slot three with only an intro gives one label
     * added, then false, so saveLabels shows the name-required toast.
     */
    private boolean makeSkillLisst() {
        if (skillOne.isEmpty()) {
            if (skillOne.introIsEmpty()) {
            } else {
                return false;
            }
        } else {
            UserLabel one = new UserLabel();
            one.setUserId(userId);
            one.setLableName(skillOne.getmName().getText().toString().trim());
            one.setLableIntrod(skillOne.getmIntroduction().getText().toString().trim());
            userLabels.add(one);

        }

        if (skillTwo.isEmpty()) {
            if (skillTwo.introIsEmpty()) {
            } else {
                return false;
            }
        } else {
            UserLabel two = new UserLabel();
            two.setUserId(userId);
            two.setLableName(skillTwo.getmName().getText().toString().trim());
            two.setLableIntrod(skillTwo.getmIntroduction().getText().toString().trim());
            userLabels.add(two);
        }
        if (skillThree.isEmpty()) {
            if (skillThree.introIsEmpty()) {
            } else {
                return false;
            }
        } else {

            UserLabel three = new UserLabel();
            three.setUserId(userId);
            three.setLableName(skillThree.getmName().getText().toString().trim());
            three.setLableIntrod(skillThree.getmIntroduction().getText().toString().trim());
            userLabels.add(three);
        }
        if (skillFour.isEmpty()) {
            if (skillFour.introIsEmpty()) {
            } else {
                return false;
            }
        } else {
            UserLabel four = new UserLabel();
            four.setUserId(userId);
            four.setLableName(skillFour.getmName().getText().toString().trim());
            four.setLableIntrod(skillFour.getmIntroduction().getText().toString().trim());
            userLabels.add(four);
        }
        return true;
    }


    private RequestBody setRequestBody(String json) {
        // Wraps the Gson JSON in a request body sent with the application/json UTF-8 media type.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public void getLabelListSuccess(List<UserLabel> userLabelList) {
        hideWaitDialog();
        // A null or empty list leaves the slots as laid out.
        if (userLabelList != null && userLabelList.size() > 0) {
            refreshSkillList(userLabelList);
        }
    }

    //拿到数据源设置
    private void refreshSkillList(List<UserLabel> userLabelList) {
        // The i-th label goes into the slot tagged i. Two labels fill slots one and two and leave
        // the other two untouched.
        for (int i = 0; i < userLabelList.size(); i++) {
            ((SkillItemView) view.findViewWithTag(i)).getmName().setText(userLabelList.get(i).getLableName());
            ((SkillItemView) view.findViewWithTag(i)).getmIntroduction().setText(userLabelList.get(i).getLableIntrod());
        }

    }

    @Override
    public void getLabelListFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void saveLabelSuccess() {
        hideWaitDialog();
        // RESULT_OK tells the calling screen that the labels were stored.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void saveLabelFaied(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void takingOrderSuccess() {
        // The user has already moved the switch. Flipping isOn and then applying it to the switch
        // keeps the view and the field in step.
        this.isOn = !isOn;
        toggle();
        ToastUtil.showToast(this, "修改成功");
    }

    private void toggle() {
        if (isOn) {
            tbShowMessage.setToggleOn();
        } else {
            tbShowMessage.setToggleOff();
        }
    }

    @Override
    public void takingOrederFailed() {
        // Moves the switch back to where it was before the user's change; isOn stays as it was.
        tbShowMessage.toggle();
        ToastUtil.showToast(this, "修改失败，请检查网络");
    }

    @Override
    public void getStateSuccess(int state) {
        // 0 is on, matching the value takingOrder sends when the switch is turned on.
        if (state == 0) {
            isOn = true;
            tbShowMessage.setToggleOn();
        } else {
            isOn = false;
            tbShowMessage.setToggleOff();
        }
    }

    @Override
    public void getStateFailed() {
        ToastUtil.showToast(this, "请检查网络");
    }
}
