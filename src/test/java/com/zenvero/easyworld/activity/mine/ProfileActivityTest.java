/*
 * Tests ProfileActivity, reached from bottom tab 4 via ll_data, using helpers inherited from Mine.
 * One test switches to edit mode, changes text fields and two picker-driven fields, and saves. It
 * then checks the result in the server's copy, read through GetProfileService, and in the stored
 * user preferences. The other test checks the nickname rules and that leaving with unsaved changes
 * asks first.
 */
package com.zenvero.easyworld.activity.mine;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.*;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.api.GetProfileService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.view.KeyValueView;

import org.junit.Test;
import org.robolectric.shadows.*;

public class ProfileActivityTest extends Mine {

    /**
     * Returns only once tv_right is enabled, because every test taps it first.
     */
    private static ProfileActivity open() {
        click(tab(4), R.id.ll_data);
        ProfileActivity profile = next(ProfileActivity.class);
        until(() -> profile.findViewById(R.id.tv_right).isEnabled());
        return profile;
    }

    /**
     * Reads the profile straight from the server, so assertions do not depend on what the screen
     * shows.
     */
    private static User onServer(User u) {
        return RetrofitUtils.create(GetProfileService.class).getProfile(u.getId()).blockingFirst().data;
    }

    /** Shows the picker (tapping the view), lets the chooser choose, then taps its 完成. */
    private static void pick(ProfileActivity a, int id, java.util.function.Consumer<View> choose) {
        click(a, id);
        // The picker is the latest dialog; its decor view is where the chooser looks for its
        // widget and where 完成 is found.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        choose.accept(picker);
        click(picker.findViewById(R.id.tv_finish));
    }

    @Test
    public void editsAndSavesTheProfileWhichComesBackAndIsStored() {
        User user = logIn("阿明");
        ProfileActivity profile = open();
        assertEquals("阿明", text(profile, R.id.tv_name));
        assertEquals(user.getPhoneNumber(), ((KeyValueView) profile.findViewById(R.id.kv_phone)).getTagValue().getText().toString());
        assertEquals(user.getuUid(), ((KeyValueView) profile.findViewById(R.id.kv_invite_code)).getTagValue().getText().toString());
        // The name field stays disabled until tv_right switches to 保存.
        assertFalse(profile.findViewById(R.id.tv_name).isEnabled());
        click(profile, R.id.tv_right);
        assertEquals("保存", text(profile, R.id.tv_right));
        type(profile, R.id.tv_name, "阿明哥");
        type(profile, R.id.tv_place, "清华大学");
        type(profile, R.id.tv_profile, "会弹吉他");
        // Choosing list position 1 shows 女; the server and the preferences then hold "1" as the
        // sex.
        pick(profile, R.id.ll_sex, v -> find(v, ListView.class).performItemClick(null, 1, 1));
        assertEquals("女", text(profile, R.id.tv_sex));
        // Birth date 2000-01-01 (month 0 is January). The shown age depends on today's date, so
        // only a lower bound of 25 is asserted.
        pick(profile, R.id.tv_age, v -> find(v, DatePicker.class).updateDate(2000, 0, 1));
        String age = text(profile, R.id.tv_age);
        assertTrue(Integer.parseInt(age) >= 25);
        click(profile, R.id.tv_right);
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> "阿明哥".equals(AppUtil.getUserPreferences(profile).getNickName()));
        assertEquals("编辑", text(profile, R.id.tv_right));
        User saved = onServer(user);
        // All saved fields are joined into one string: name, sex "1", the age text shown, school,
        // then profile.
        assertEquals("阿明哥1" + age + "清华大学会弹吉他", saved.getNickName() + saved.getUserSex() + saved.getUserAge() + saved.getSchool() + saved.getPersonalProfile());
        assertEquals("1", AppUtil.getUserPreferences(profile).getUserSex());
        assertEquals("会弹吉他", AppUtil.getUserPreferences(profile).getPersonalProfile());
    }

    @Test
    public void nicknameChecksAndLeavingWithChangesAsks() {
        User user = logIn("小林");
        ProfileActivity profile = open();
        click(profile, R.id.tv_right);
        ((EditText) profile.findViewById(R.id.tv_name)).getText().append(" b");
        assertEquals("只能输入汉字，英文和数字", ShadowToast.getTextOfLatestToast());
        assertEquals("小林", text(profile, R.id.tv_name));
        // An empty name and a 7-character name are each refused by toast, and the server keeps 小林.
        String[][] cases = {{"", "昵称不能为空"}, {"一二三四五六七", "昵称1-6位"}};
        for (String[] c : cases) {
            type(profile, R.id.tv_name, c[0]);
            click(profile, R.id.tv_right);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("小林", onServer(user).getNickName());
        // With edits pending, back opens a dialog, and the screen only finishes after its positive
        // button.
        click(profile, R.id.iv_back);
        assertFalse(profile.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(profile.isFinishing());
    }
}
