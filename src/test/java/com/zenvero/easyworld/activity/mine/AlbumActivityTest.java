/*
 * Drives the album list and its photo grid against the server, with Mine's helpers for picking
 * pictures, tapping rows and waiting on the main looper. openAlbums logs a user in, creates albums
 * through the API, opens the album screen and waits for its list. createAndOpen goes through the
 * add cell's name dialog and the picker, checks the new album and its photos on the server, then
 * opens the album's grid. The tests cover adding, previewing and deleting photos, deleting an
 * album, the empty-name check, paging past ten albums, a failed creation and a failed load of more
 * photos.
 */
package com.zenvero.easyworld.activity.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.*;
import com.zenvero.easyworld.activity.PreviewPictureActivity;
import com.zenvero.easyworld.api.*;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.*;

import java.util.*;

import okhttp3.*;

import org.junit.Test;
import org.robolectric.shadows.*;

/** My albums (AlbumActivity) and the photos of one (AddPhotoActivity). */
public class AlbumActivityTest extends Mine {

    private AlbumActivity albums;
    private RecyclerView list;
    private User user;
    /**
     * The intent that opened the photo grid, kept so a result can later be fed back to the album
     * list.
     */
    private Intent opened;

    private void openAlbums(String nick, int before) {
        user = logIn(nick);
        // Albums made through the API before the screen opens, named 相册0, 相册1 and so on.
        for (int i = 0; i < before; i++) {
            Map<String, RequestBody> form = new HashMap<>();
            form.put("name", RequestBody.create(MediaType.parse("multipart/form-data"), "相册" + i));
            form.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), user.getId()));
            RetrofitUtils.create(CreateAlbumService.class).createAlbum(form).blockingFirst();
        }
        albums = entry(0, AlbumActivity.class);
        list = ((PtrDefRecyclerView) albums.findViewById(R.id.recycler_view)).getRecyclerView();
        // The list shows the albums plus the add cell, at most ten rows per page: 0 albums give 1
        // row, 11 give 10.
        until(() -> list.getAdapter().getItemCount() == Math.min(before + 1, 10));
    }

    private List<Album> onServer() {
        // The first page of the user's albums on the server, ten at most.
        return RetrofitUtils.create(GetAlbumService.class).getAlbum(user.getId(), 1, 10).blockingFirst().data;
    }

    private int photosOnServer() {
        String psId = "" + onServer().get(0).getId();
        // Counts the photos of the first album listed, on the first page of ten only.
        return RetrofitUtils.create(FindUploadListService.class).findUpload(user.getId(), psId, "0", 1, 10).blockingFirst().data.size();
    }

    /** The add cell, a name, the pictures picked: the new album shows first; its photos open. */
    private RecyclerView createAndOpen(String name, String... pictures) throws Exception {
        // With no album yet, row 0 is the add cell.
        clickRow(list, 0);
        // The name goes into the first EditText found in the dialog's view tree.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(name);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent pick = shadowOf(albums).getNextStartedActivityForResult().intent;
        // Delivers the picked files as the picker's result; creating the album and uploading its
        // pictures follow from this.
        shadowOf(albums).receiveResult(pick, Activity.RESULT_OK, picked(pictures));
        // Two rows: the new album first, then the add cell.
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(name, text(row(list, 0), R.id.tv_name));
        assertEquals(pictures.length, photosOnServer());
        clickRow(list, 0);
        // peek keeps the intent queued, so next() can still build the grid screen from it.
        opened = shadowOf(albums).peekNextStartedActivityForResult().intent;
        RecyclerView grid = next(AddPhotoActivity.class).findViewById(R.id.recyclerView);
        // The grid shows one cell per photo plus an add cell.
        until(() -> grid.getAdapter().getItemCount() == pictures.length + 1);
        return grid;
    }

    @Test
    public void createsAnAlbumWithPicturesAddsAndDeletesPhotosAndDeletesTheAlbum() throws Exception {
        openAlbums("相册君", 0);
        RecyclerView grid = createAndOpen("旅行", "sea", "hill");
        Activity photos = (Activity) grid.getContext();
        // With two photos, position 2 is the add cell, and tapping its image opens the picker.
        clickRow(grid, 2, R.id.iv_photo);
        Intent more = shadowOf(photos).getNextStartedActivityForResult().intent;
        shadowOf(photos).receiveResult(more, Activity.RESULT_OK, picked("sky"));
        // Three photos plus the add cell make four.
        until(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals(3, photosOnServer());
        // The photo at position 1 opens the preview at index 1, with the URLs of all three photos.
        clickRow(grid, 1, R.id.iv_photo);
        Intent preview = started();
        assertEquals(PreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(3, preview.getStringArrayListExtra("urls").size());
        assertEquals(1, preview.getIntExtra("index", -1));

        // Cleared, so started() would show any screen that the long press opened.
        shadowOf(photos).clearNextStartedActivities();
        longPress(row(grid, 0).findViewById(R.id.iv_photo));
        assertNull(started());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming the delete leaves two photos and the add cell.
        until(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(2, photosOnServer());
        // the add cell, now in the row of a photo, asks to delete nothing on a long press
        Dialog asked = ShadowDialog.getLatestDialog();
        longPress(row(grid, 2).findViewById(R.id.iv_photo));
        // The latest dialog is still the one from before, so this long press opened none.
        assertSame(asked, ShadowDialog.getLatestDialog());
        // Finishing the grid with OK makes the album list reload.
        shadowOf(albums).receiveResult(opened, Activity.RESULT_OK, null);
        View loading = albums.findViewById(R.id.empty_layout);
        // Waits until the reload has hidden the loading cover and laid out a second row.
        until(() -> loading.getVisibility() == View.GONE && list.findViewHolderForAdapterPosition(1) != null);
        longPress(row(list, 0));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Only the add cell is left, and the server lists no album.
        until(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(onServer().isEmpty());
    }

    @Test
    public void anAlbumNeedsANameAndItsLastPhotoCanBeDeleted() throws Exception {
        openAlbums("单张君", 0);
        clickRow(list, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        // An empty name is refused with a toast before any album is created.
        assertEquals("相册名不能为空", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = createAndOpen("一张", "one");
        longPress(row(grid, 0).findViewById(R.id.iv_photo));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Deleting the only photo leaves just the add cell.
        until(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(0, photosOnServer());
    }

    @Test
    public void elevenAlbumsShowOnTwoPagesThenTheAddCell() {
        // Eleven albums plus the add cell make twelve rows, but only ten show before more is
        // loaded.
        openAlbums("多册君", 11);
        PtrDefRecyclerView pages = albums.findViewById(R.id.recycler_view);
        pages.loadMore();
        until(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("新建相册", text(row(list, 11), R.id.tv_name));
        // The oldest album sits at row 10, above the add cell that ends the list.
        assertEquals("相册0", text(row(list, 10), R.id.tv_name));
        // back from an album's photos the list reloads, and its second page can be loaded again
        clickRow(list, 0);
        // Coming back from the first album's grid with OK reloads the list to its first page of
        // ten.
        shadowOf(albums).receiveResult(shadowOf(albums).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        until(() -> list.getAdapter().getItemCount() == 10);
        pages.loadMore();
        until(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aFailedCreationLeavesNoPicturesForTheNextAlbum() throws Exception {
        openAlbums("失败君", 0);
        clickRow(list, 0);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("落空");
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent pick = shadowOf(albums).getNextStartedActivityForResult().intent;
        Intent lost = picked("lost1", "lost2");
        // The picker's result arrives while the server is down, so the creation fails with the
        // maintenance toast.
        Screens.whileDown(() -> {
            shadowOf(albums).receiveResult(pick, Activity.RESULT_OK, lost);
            toast("服务器维护中，请稍后再试");
        });
        // createAndOpen expects exactly one photo on the server, which shows that the two lost
        // pictures were not carried over.
        createAndOpen("再来", "kept");
    }

    @Test
    public void aFailedLoadOfMorePhotosIsTriedAgain() {
        openAlbums("翻页君", 1);
        // Eleven photos give the grid a second page.
        addPhotos(user.getId(), "" + onServer().get(0).getId(), 11);
        clickRow(list, 0);
        // 12 is the eleven photos plus the add cell, once the page that failed has loaded.
        failedMoreIsTriedAgain(next(AddPhotoActivity.class), 12);
    }
}
