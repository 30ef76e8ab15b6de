/*
 * Uses helpers inherited from Mine (logIn, tab, text, click, started, until, picked) to open
 * MainActivity on tab 4, the mine tab. The first test stores a user with sex and signature in
 * preferences, then taps four rows and each grid item and checks which activity starts. The second
 * picks a picture through an ACTION_GET_CONTENT result and checks that the uploaded path reaches
 * both the stored user and the server's profile.
 */
package com.zenvero.easyworld.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.activity.mine.*;
import com.zenvero.easyworld.activity.start.ModifyPwdActivity;
import com.zenvero.easyworld.api.GetProfileService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.AppUtil;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** The mine tab: the stored user, the screens its rows and grid open, the avatar. */
public class PersonalFragmentTest extends Mine {

    @Test
    public void showsTheStoredUserAndOpensTheMineScreens() {
        User user = logIn("小明");
        user.setUserSex("1");
        user.setPersonalProfile("爱吉他");
        // The edited user is written back to preferences before the tab is built, since the tab
        // shows the stored user.
        AppUtil.setUserPreferences(RuntimeEnvironment.getApplication(), user);
        MainActivity main = tab(4);
        assertEquals("小明", text(main, R.id.tv_nick));
        assertEquals("爱吉他", text(main, R.id.tv_signature));
        // Sex "1" makes the gender icon visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_gender).getVisibility());
        int[] rows = {R.id.ll_data, R.id.ll_bird, R.id.ll_suggestions, R.id.ll_setting};
        // The first four entries match rows in order; the other eight match grid positions 0 to 7,
        // where positions 3 and 4 both open FlyMeActivity.
        Class<?>[] opened = {ProfileActivity.class, IntoBirdActivity.class, FeedBackActivity.class, ModifyPwdActivity.class,
                AlbumActivity.class, MyWalletActivity.class, MyCollectionActivity.class, FlyMeActivity.class,
                FlyMeActivity.class, TakeMeActivity.class, CertificationActivity.class, PhoneVerificationActivity.class};
        GridView grid = main.findViewById(R.id.gv);
        for (int i = 0; i < opened.length; i++) {
            if (i < rows.length) {
                click(main, rows[i]);
            } else {
                // Clicks grid item i - rows.length with a null view and id 0.
                grid.performItemClick(null, i - rows.length, 0);
            }
            assertEquals(opened[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void theAvatarChangesToAPickedPicture() throws Exception {
        User user = logIn("小红");
        MainActivity main = tab(4);
        click(main, R.id.iv_Image);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // picked("face") builds the result data; the activity then uploads the picture and shows
        // 头像修改成功 when done.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked("face"));
        until(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = AppUtil.getUserPreferences(main).getImagePath();
        // The stored path points into /upload/ and equals the image path in the server's profile
        // of this user.
        assertTrue(stored.contains("/upload/"));
        assertEquals(stored, RetrofitUtils.create(GetProfileService.class).getProfile(user.getId()).blockingFirst().data.getImagePath());
    }
}
