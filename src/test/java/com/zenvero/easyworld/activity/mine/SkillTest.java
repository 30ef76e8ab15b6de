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
import org.robolectric.shadows.*;

/** Certification status (IntoBirdActivity) and skills with the order-taking switch (MySkillActivity). */
public class SkillTest extends Mine {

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
        until(() -> cover.getVisibility() == View.GONE || "加载失败，点击重试".equals(text(cover, R.id.vi_empty_text)));
        return bird;
    }

    private static MySkillActivity openSkills(IntoBirdActivity bird) {
        click(bird, R.id.rl_skill_cert);
        MySkillActivity skills = next(MySkillActivity.class);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return skills;
    }

    @Test
    public void savedSkillsCertifyAndTheSwitchTakesOrdersOrNot() {
        User user = logIn("技能君");
        IntoBirdActivity bird = openBird();
        assertEquals("未认证未认证", text(bird, R.id.tv_skill_finish) + text(bird, R.id.tv_name_finish));
        MySkillActivity skills = openSkills(bird);
        until(((ToggleButton) skills.findViewById(R.id.tb_show_message))::isToggleOn);
        skill(skills, R.id.skill_one, "吉他", "十年琴龄");
        skill(skills, R.id.skill_three, "摄影", "");
        click(skills, R.id.btn_save);
        until(skills::isFinishing);
        List<UserLabel> saved = RetrofitUtils.create(GetSkillService.class).getSkill(user.getId()).blockingFirst().data;
        assertEquals("吉他十年琴龄摄影", saved.get(0).getLableName() + saved.get(0).getLableIntrod() + saved.get(1).getLableName());
        shadowOf(bird).receiveResult(shadowOf(bird).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        until(() -> "已通过".equals(text(bird, R.id.tv_skill_finish)));

        skills = openSkills(bird);
        assertEquals("摄影", ((SkillItemView) skills.findViewById(R.id.skill_two)).getmName().getText().toString());
        ToggleButton taking = skills.findViewById(R.id.tb_show_message);
        until(taking::isToggleOn);
        click(taking);
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taking.isToggleOn());
        assertEquals(1, (int) RetrofitUtils.create(GetOrderStateService.class).getState(user.getId()).blockingFirst().data);
    }

    @Test
    public void theSaveRulesAndARefusedSwitchGoesBackOnce() {
        logIn("规则君");
        MySkillActivity skills = openSkills(openBird());
        click(skills, R.id.btn_save);
        assertEquals("至少需要填一项技能", ShadowToast.getTextOfLatestToast());
        skill(skills, R.id.skill_one, "跑步", "");
        skill(skills, R.id.skill_two, "", "只有简介");
        click(skills, R.id.btn_save);
        assertEquals("技能简介不可单独保存，请填写对应技能名称", ShadowToast.getTextOfLatestToast());
        assertFalse(skills.isFinishing());

        User unknown = new User();
        unknown.setId("987654");
        TestServer.logIn(unknown);
        ToggleButton taking = openSkills(openBird()).findViewById(R.id.tb_show_message);
        // the refused order state comes with its own toast, before the tap
        until(() -> ShadowToast.showedToast("请检查网络"));
        click(taking);
        until(() -> "修改失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        int toasts = ShadowToast.shownToastCount();
        long later = System.currentTimeMillis() + 600;
        until(() -> System.currentTimeMillis() > later);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(taking.isToggleOn());
    }
}
