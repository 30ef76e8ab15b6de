/*
 * Opens the profile the way a user does: MainActivity, bottom item 4, then ll_data, building the
 * started intent into a ProfileActivity. It then turns on editing and saves a backup phone number
 * twice. 12345678901 is refused by toast, while 13912345678 is saved, read back from the server
 * through GetProfileService, and finally found in the stored user preferences.
 */
package com.zenvero.easyworld.activity.mine;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.chaychan.library.BottomBarLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.api.GetProfileService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile's backup number reads StrUtils.isMobileNO as the account screens do. */
@RunWith(RobolectricTestRunner.class)
public class ProfileBackupPhoneTest {

    @Test
    public void badBackupNumberIsRefusedAndAGoodOneSaved() {
        User user = TestServer.logIn(TestServer.newUser("备用号", "abc123"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(4).performClick();
        // The tab switch is handled on the main looper, so it is idled before ll_data is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_data).performClick();
        // Robolectric only records the started intent, so the test builds ProfileActivity from it.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView edit = profile.findViewById(R.id.tv_right);
        // The edit button is tapped only once enabled; a disabled view ignores performClick.
        idleUntil(edit::isEnabled);
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) profile.findViewById(R.id.tv_backPhone)).setText("12345678901");
        // In edit mode the same tv_right button saves.
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) profile.findViewById(R.id.tv_backPhone)).setText("13912345678");
        edit.performClick();
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13912345678", RetrofitUtils.create(GetProfileService.class).getProfile(user.getId())
                .blockingFirst().data.getBackupPhoneNumber());
        // the save reloads the profile, which also sets the IM user: let it land in this test
        idleUntil(() -> "13912345678".equals(AppUtil.getUserPreferences(profile).getBackupPhoneNumber()));
    }
}
