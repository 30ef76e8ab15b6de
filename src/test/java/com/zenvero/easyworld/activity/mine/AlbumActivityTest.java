package com.zenvero.easyworld.activity.mine;

import static com.zenvero.easyworld.activity.mine.Mine.until;
import static com.zenvero.easyworld.activity.mine.Mine.click;
import static com.zenvero.easyworld.activity.mine.Mine.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.activity.PreviewPictureActivity;
import com.zenvero.easyworld.api.FindUploadListService;
import com.zenvero.easyworld.api.GetAlbumService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Album;
import com.zenvero.easyworld.model.User;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Before
    public void setUp() {
        TestServer.server();
    }

    private static List<Album> albumsOf(User u) {
        return RetrofitUtils.create(GetAlbumService.class).getAlbum(u.getId(), 1, 10).blockingFirst().data;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Mine.idle();
    }

    private AlbumActivity albums;
    private RecyclerView list;

    private void openAlbums() {
        MainActivity main = Mine.mineTab();
        GridView grid = main.findViewById(R.id.gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        albums = Mine.next(AlbumActivity.class);
        list = ((PtrDefRecyclerView) albums.findViewById(R.id.recycler_view)).getRecyclerView();
        until(() -> list.getAdapter().getItemCount() == 1);
    }

    /** The add cell, a name, the pictures picked: the new album shows first. */
    private void createAlbum(String name, String... pictures) throws Exception {
        int before = list.getAdapter().getItemCount();
        click(row(list, before - 1));
        Mine.find(dialog().getWindow().getDecorView(), EditText.class).setText(name);
        ok();
        Intent pick = shadowOf(albums).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(albums).receiveResult(pick, Activity.RESULT_OK, Mine.picked(pictures));
        until(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals(name, ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    private static int photosOnServer(User user, String psId) {
        return RetrofitUtils.create(FindUploadListService.class).findUpload(user.getId(), psId, "0", 1, 10).blockingFirst().data.size();
    }

    @Test
    public void createsAnAlbumWithPicturesAddsAndDeletesPhotosAndDeletesTheAlbum() throws Exception {
        User user = Mine.logIn("相册君");
        openAlbums();
        createAlbum("旅行", "sea", "hill");
        List<Album> onServer = albumsOf(user);
        assertEquals(1, onServer.size());
        String psId = "" + onServer.get(0).getId();
        assertEquals(2, photosOnServer(user, psId));

        click(row(list, 0));
        AddPhotoActivity photos = Mine.next(AddPhotoActivity.class);
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        until(() -> grid.getAdapter().getItemCount() == 3);
        click(row(grid, 2).findViewById(R.id.iv_photo));
        Intent more = shadowOf(photos).getNextStartedActivityForResult().intent;
        shadowOf(photos).receiveResult(more, Activity.RESULT_OK, Mine.picked("sky"));
        until(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals(3, photosOnServer(user, psId));

        click(row(grid, 1).findViewById(R.id.iv_photo));
        Intent preview = shadowOf(photos).getNextStartedActivity();
        assertEquals(PreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(3, preview.getStringArrayListExtra("urls").size());
        assertEquals(1, preview.getIntExtra("index", -1));

        shadowOf(photos).clearNextStartedActivities();
        Mine.longPress(row(grid, 0).findViewById(R.id.iv_photo));
        assertEquals(null, shadowOf(photos).getNextStartedActivity());
        ok();
        until(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(2, photosOnServer(user, psId));

        Mine.longPress(row(list, 0));
        ok();
        until(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(albumsOf(user).isEmpty());
    }

    @Test
    public void anAlbumNeedsANameAndItsLastPhotoCanBeDeleted() throws Exception {
        User user = Mine.logIn("单张君");
        openAlbums();
        click(row(list, 0));
        ok();
        assertEquals("相册名不能为空", ShadowToast.getTextOfLatestToast());
        createAlbum("一张", "one");
        click(row(list, 0));
        AddPhotoActivity photos = Mine.next(AddPhotoActivity.class);
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        until(() -> grid.getAdapter().getItemCount() == 2);
        Mine.longPress(row(grid, 0).findViewById(R.id.iv_photo));
        ok();
        until(() -> photosOnServer(user, "" + albumsOf(user).get(0).getId()) == 0);
        until(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
    }
}
