package com.zenvero.easyworld.activity.mine;

import static com.zenvero.easyworld.activity.mine.Mine.until;
import static com.zenvero.easyworld.activity.mine.Mine.click;
import static com.zenvero.easyworld.activity.mine.Mine.find;
import static com.zenvero.easyworld.activity.mine.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.api.GetProfileService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.view.KeyValueView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void setUp() {
        TestServer.server();
    }

    private ProfileActivity open() {
        MainActivity main = Mine.mineTab();
        click(main.findViewById(R.id.ll_data));
        ProfileActivity profile = Mine.next(ProfileActivity.class);
        until(() -> profile.findViewById(R.id.tv_right).isEnabled());
        return profile;
    }

    private static void type(ProfileActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void finishPicker(View picker) {
        click(picker.findViewById(R.id.tv_finish));
    }

    @Test
    public void editsAndSavesTheProfileWhichComesBackAndIsStored() {
        User user = Mine.logIn("阿明");
        ProfileActivity profile = open();
        assertEquals("阿明", text(profile, R.id.tv_name));
        assertEquals(user.getPhoneNumber(), ((KeyValueView) profile.findViewById(R.id.kv_phone)).getTagValue().getText().toString());
        assertEquals(user.getuUid(), ((KeyValueView) profile.findViewById(R.id.kv_invite_code)).getTagValue().getText().toString());
        assertFalse(profile.findViewById(R.id.tv_name).isEnabled());

        click(profile.findViewById(R.id.tv_right));
        assertEquals("保存", text(profile, R.id.tv_right));
        type(profile, R.id.tv_name, "阿明哥");
        type(profile, R.id.tv_place, "清华大学");
        type(profile, R.id.tv_profile, "会弹吉他");
        click(profile.findViewById(R.id.ll_sex));
        Dialog sex = ShadowDialog.getLatestDialog();
        ListView options = find(sex.getWindow().getDecorView(), ListView.class);
        options.performItemClick(null, 1, 1);
        finishPicker(sex.getWindow().getDecorView());
        assertEquals("女", text(profile, R.id.tv_sex));
        click(profile.findViewById(R.id.tv_age));
        Dialog age = ShadowDialog.getLatestDialog();
        find(age.getWindow().getDecorView(), DatePicker.class).updateDate(2000, 0, 1);
        finishPicker(age.getWindow().getDecorView());
        String shownAge = text(profile, R.id.tv_age);
        assertTrue(Integer.parseInt(shownAge) >= 25);

        click(profile.findViewById(R.id.tv_right));
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> "编辑".equals(text(profile, R.id.tv_right)) && AppUtil.getUserPreferences(profile).getNickName().equals("阿明哥"));
        assertFalse(profile.findViewById(R.id.tv_name).isEnabled());

        User saved = RetrofitUtils.create(GetProfileService.class).getProfile(user.getId()).blockingFirst().data;
        assertEquals("阿明哥", saved.getNickName());
        assertEquals("1", saved.getUserSex());
        assertEquals(shownAge, saved.getUserAge());
        assertEquals("清华大学", saved.getSchool());
        assertEquals("会弹吉他", saved.getPersonalProfile());
        User stored = AppUtil.getUserPreferences(RuntimeEnvironment.getApplication());
        assertEquals("会弹吉他", stored.getPersonalProfile());
        assertEquals("1", stored.getUserSex());
    }

    @Test
    public void nicknameChecksAndLeavingWithChangesAsks() {
        User user = Mine.logIn("小林");
        ProfileActivity profile = open();
        click(profile.findViewById(R.id.tv_right));
        ((EditText) profile.findViewById(R.id.tv_name)).getText().append(" b");
        assertEquals("只能输入汉字，英文和数字", ShadowToast.getTextOfLatestToast());
        assertEquals("小林", text(profile, R.id.tv_name));
        type(profile, R.id.tv_name, "");
        click(profile.findViewById(R.id.tv_right));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.tv_name, "一二三四五六七");
        click(profile.findViewById(R.id.tv_right));
        assertEquals("昵称1-6位", ShadowToast.getTextOfLatestToast());
        assertEquals("保存", text(profile, R.id.tv_right));
        assertEquals("小林", RetrofitUtils.create(GetProfileService.class).getProfile(user.getId()).blockingFirst().data.getNickName());

        click(profile.findViewById(R.id.iv_back));
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(profile.isFinishing());
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Mine.idle();
        assertTrue(profile.isFinishing());
    }
}
