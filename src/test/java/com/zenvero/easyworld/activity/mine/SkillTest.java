/*
 * Tests the certification screen IntoBirdActivity, opened from tab 4 via ll_bird, and the two
 * screens it starts for a result: MySkillActivity and RealNameActivity. The tests hand each result
 * back to the certification screen with receiveResult, then wait for its status labels to change.
 * Server-side effects are checked through GetSkillService, GetOrderStateService and
 * ServerState.identity. The helpers come from Mine.
 */
package com.zenvero.easyworld.activity.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zenvero.easyworld.*;
import com.zenvero.easyworld.api.*;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.*;
import com.zenvero.easyworld.view.*;

import java.util.List;

import org.junit.Test;
import stubserver.ServerState;
import org.robolectric.shadows.*;

/** Certification status (IntoBirdActivity), skills with the order-taking switch (MySkillActivity) and identity (RealNameActivity). */
public class SkillTest extends Mine {

    /**
     * Fills one skill row found by view id; the name and the introduction are separate fields.
     */
    private static void skill(MySkillActivity a, int id, String name, String intro) {
        SkillItemView item = a.findViewById(id);
        item.getmName().setText(name);
        item.getmIntroduction().setText(intro);
    }

    /** The certification screen, once the server's state has come (the loading cover hidden) or been refused. */
    private static IntoBirdActivity openBird() {
        click(tab(4), R.id.ll_bird);
        IntoBirdActivity bird = next(IntoBirdActivity.class);
        View cover = bird.findViewById(R.id.empty_layout);
        // Either outcome ends the wait, so the helper also works for a user whose state the server
        // refuses.
        until(() -> cover.getVisibility() == View.GONE || "加载失败，点击重试".equals(text(cover, R.id.vi_empty_text)));
        return bird;
    }

    private static MySkillActivity openSkills(IntoBirdActivity bird) {
        click(bird, R.id.rl_skill_cert);
        MySkillActivity skills = next(MySkillActivity.class);
        // The skills screen shows a loading dialog; it is ready once that dialog is no longer
        // showing.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return skills;
    }

    @Test
    public void savedSkillsCertifyAndTheSwitchTakesOrdersOrNot() {
        User user = logIn("技能君");
        IntoBirdActivity bird = openBird();
        // Both the skill and real-name labels read 未认证 before anything is saved.
        assertEquals("未认证未认证", text(bird, R.id.tv_skill_finish) + text(bird, R.id.tv_name_finish));
        MySkillActivity skills = openSkills(bird);
        // The order-taking switch is on once the loaded state arrives.
        until(((ToggleButton) skills.findViewById(R.id.tb_show_message))::isToggleOn);
        skill(skills, R.id.skill_one, "吉他", "十年琴龄");
        // Skill three is given no introduction. Filled rows are saved in order, so 摄影 becomes the
        // second label and shows in skill_two when the screen is reopened.
        skill(skills, R.id.skill_three, "摄影", "");
        click(skills, R.id.btn_save);
        until(skills::isFinishing);
        List<UserLabel> saved = RetrofitUtils.create(GetSkillService.class).getSkill(user.getId()).blockingFirst().data;
        assertEquals("吉他十年琴龄摄影", saved.get(0).getLableName() + saved.get(0).getLableIntrod() + saved.get(1).getLableName());
        // Returning RESULT_OK to the certification screen makes its skill label turn to 已通过.
        shadowOf(bird).receiveResult(shadowOf(bird).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        until(() -> "已通过".equals(text(bird, R.id.tv_skill_finish)));

        skills = openSkills(bird);
        assertEquals("摄影", ((SkillItemView) skills.findViewById(R.id.skill_two)).getmName().getText().toString());
        ToggleButton taking = skills.findViewById(R.id.tb_show_message);
        until(taking::isToggleOn);
        // Tapping turns order-taking off; the server then holds 1 as the order state.
        click(taking);
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taking.isToggleOn());
        assertEquals(1, (int) RetrofitUtils.create(GetOrderStateService.class).getState(user.getId()).blockingFirst().data);
    }

    @Test
    public void theSaveRulesAndARefusedSwitchGoesBackOnce() {
        logIn("规则君");
        MySkillActivity skills = openSkills(openBird());
        // With no skill filled, the save is refused.
        click(skills, R.id.btn_save);
        assertEquals("至少需要填一项技能", ShadowToast.getTextOfLatestToast());
        skill(skills, R.id.skill_one, "跑步", "");
        // An introduction without a name is refused even though row one is valid, and the screen
        // stays open.
        skill(skills, R.id.skill_two, "", "只有简介");
        click(skills, R.id.btn_save);
        assertEquals("技能简介不可单独保存，请填写对应技能名称", ShadowToast.getTextOfLatestToast());
        assertFalse(skills.isFinishing());

        // An id the server does not know, so the order state request fails.
        User unknown = new User();
        unknown.setId("987654");
        TestServer.logIn(unknown);
        ToggleButton taking = openSkills(openBird()).findViewById(R.id.tb_show_message);
        // the refused order state comes with its own toast, before the tap
        until(() -> ShadowToast.showedToast("请检查网络"));
        click(taking);
        until(() -> "修改失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // No new toast within 600 ms shows the switch goes back to off without firing another
        // change.
        int toasts = ShadowToast.shownToastCount();
        long later = System.currentTimeMillis() + 600;
        until(() -> System.currentTimeMillis() > later);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(taking.isToggleOn());
    }

    @Test
    public void identitySentFromTheCentreChangesItsState() throws Exception {
        User user = logIn("实名君");
        IntoBirdActivity bird = openBird();
        click(bird, R.id.rl_name_cert);
        RealNameActivity form = next(RealNameActivity.class);
        type(form, R.id.et_real_name, "张三");
        type(form, R.id.et_id_card, "11010119900307123X");
        click(form, R.id.iv_id_card);
        // Hands back the picked photo intent as if the image chooser had returned it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked("card"));
        click(form, R.id.btn_commit);
        until(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server holds the name and id number exactly as typed.
        assertArrayEquals(new String[]{"张三", "11010119900307123X"}, ServerState.identity(TestServer.server(), user.getId()));
        // The form's own result code is passed to the certification screen, which then shows 已通过.
        shadowOf(bird).receiveResult(shadowOf(bird).getNextStartedActivityForResult().intent, shadowOf(form).getResultCode(), null);
        until(() -> "已通过".equals(text(bird, R.id.tv_name_finish)));
    }

    @Test
    public void identityWithoutAPhotoIsRefusedByTheServer() {
        logIn("无照君");
        click(openBird(), R.id.rl_name_cert);
        RealNameActivity form = next(RealNameActivity.class);
        type(form, R.id.et_real_name, "李四");
        // No photo was picked, so submitting ends in a toast and the form stays open.
        click(form, R.id.btn_commit);
        toast("请上传身份证照片");
        assertFalse(form.isFinishing());
    }
}
