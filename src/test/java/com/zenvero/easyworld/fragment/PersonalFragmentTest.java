package com.zenvero.easyworld.fragment;

import static com.zenvero.easyworld.activity.mine.Mine.until;
import static com.zenvero.easyworld.activity.mine.Mine.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.activity.mine.AlbumActivity;
import com.zenvero.easyworld.activity.mine.CertificationActivity;
import com.zenvero.easyworld.activity.mine.FeedBackActivity;
import com.zenvero.easyworld.activity.mine.FlyMeActivity;
import com.zenvero.easyworld.activity.mine.IntoBirdActivity;
import com.zenvero.easyworld.activity.mine.Mine;
import com.zenvero.easyworld.activity.mine.MyCollectionActivity;
import com.zenvero.easyworld.activity.mine.MyWalletActivity;
import com.zenvero.easyworld.activity.mine.PhoneVerificationActivity;
import com.zenvero.easyworld.activity.mine.ProfileActivity;
import com.zenvero.easyworld.activity.mine.TakeMeActivity;
import com.zenvero.easyworld.activity.start.ModifyPwdActivity;
import com.zenvero.easyworld.api.GetProfileService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
    }

    private String opened() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheStoredUserAndItsRowsAndGridOpenTheMineScreens() {
        User user = Mine.logIn("小明");
        user.setUserSex("1");
        user.setPersonalProfile("爱吉他");
        AppUtil.setUserPreferences(app, user);
        MainActivity main = Mine.mineTab();
        assertEquals("小明", ((TextView) main.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("爱吉他", ((TextView) main.findViewById(R.id.tv_signature)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_gender).getVisibility());

        int[] rows = {R.id.ll_data, R.id.ll_bird, R.id.ll_suggestions, R.id.ll_setting};
        Class<?>[] rowScreens = {ProfileActivity.class, IntoBirdActivity.class, FeedBackActivity.class, ModifyPwdActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(rowScreens[i].getName(), opened());
        }
        GridView grid = main.findViewById(R.id.gv);
        Class<?>[] gridScreens = {AlbumActivity.class, MyWalletActivity.class, MyCollectionActivity.class, FlyMeActivity.class,
                FlyMeActivity.class, TakeMeActivity.class, CertificationActivity.class, PhoneVerificationActivity.class};
        assertEquals(gridScreens.length, grid.getAdapter().getCount());
        for (int i = 0; i < gridScreens.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(gridScreens[i].getName(), opened());
        }
    }

    @Test
    public void theAvatarChangesToAPickedPicture() throws Exception {
        User user = Mine.logIn("小红");
        MainActivity main = Mine.mineTab();
        click(main.findViewById(R.id.iv_Image));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Mine.picked("face"));
        until(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = AppUtil.getUserPreferences(app).getImagePath();
        User onServer = RetrofitUtils.create(GetProfileService.class).getProfile(user.getId()).blockingFirst().data;
        assertEquals(onServer.getImagePath(), stored);
        assertTrue(stored.contains("/upload/"));
    }
}
