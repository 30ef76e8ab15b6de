/*
 * Publishes a dynamic with two pictures from the screen opened through MainActivity's publish
 * dialog, then checks the result on the server and in the dynamics list. Pictures are real PNG
 * files in a temporary folder, handed to the screen as if the picker had returned them. An empty
 * text is rejected with a toast first; a valid submit closes the screen with RESULT_OK. The
 * server's record is then read back through the API, one stored picture URL is downloaded, and the
 * list's first row is compared with that record.
 */
package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.Posts.api;
import static com.zenvero.easyworld.Posts.publishDialog;
import static com.zenvero.easyworld.Posts.row;
import static com.zenvero.easyworld.Posts.text;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.model.Dynamic;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1: publishing a dynamic from MainActivity's publish dialog. */
@RunWith(RobolectricTestRunner.class)
public class PubDynamicActivityTest {

    /**
     * Each test gets fresh files, and they are deleted when it ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Writes a 40 by 30 all-black PNG and returns its path, so the upload has real image bytes.
     */
    private String picture(String name) throws Exception {
        File f = tmp.newFile(name + ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getPath();
    }

    @Test
    public void postWithPicturesLeadsTheDynamicsList() throws Exception {
        User user = TestServer.logIn(TestServer.newUser("晒图人", "pw1234"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PubDynamicActivity pub = Robolectric.buildActivity(PubDynamicActivity.class,
                publishDialog(main, R.id.vi_publish_huishou)).setup().get();
        GridView grid = pub.findViewById(R.id.gv_pictures);
        // Tapping the first grid cell starts the picture picker, whose intent is taken from the
        // queue below.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("a"));
        paths.add(picture("b"));
        // The picker's result is delivered by hand: RESULT_OK with two paths under
        // "select_result".
        shadowOf(pub).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        // Two chosen pictures give the grid three cells.
        assertEquals(3, grid.getAdapter().getCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pub.findViewById(R.id.tv_submit).performClick();
        // A submit with no text only shows a toast; the screen stays open.
        assertEquals("动态内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) pub.findViewById(R.id.et_content)).setText("今天登顶了");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pub.findViewById(R.id.tv_submit).performClick();
        // The upload and publish run asynchronously, so the test waits until the screen finishes.
        idleUntil(pub::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pub).getResultCode());

        // The "person" query for the user's own dynamics, page 1 of size 10, has a pageCount of 1,
        // the single post just made.
        Result<List<Dynamic>> held = api().getDynamic(user.getId(), "person", user.getId(), 10, 1).blockingFirst();
        assertEquals(1, held.page.pageCount);
        Dynamic d = held.data.get(0);
        assertEquals("今天登顶了", d.getContent());
        assertEquals(2, d.getFileUrl().size());
        // Reading bytes from the second stored URL shows that the uploaded picture can be fetched
        // back.
        try (InputStream in = new URL(d.getFileUrl().get(1).getFileUrl()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        DynamicsActivity list = Robolectric.buildActivity(DynamicsActivity.class,
                publishDialog(main, R.id.vi_publish_pinggu)).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        View first = row(rv, 0);
        assertEquals("今天登顶了", text(first, R.id.desc_text));
        assertEquals("晒图人", text(first, R.id.name_text));
        // The row shows the first ten characters of the server's createTime.
        assertEquals(d.getCreateTime().substring(0, 10), text(first, R.id.date_text));
        // The new user has no signature, so the row shows the "暂无简介" placeholder.
        assertEquals("暂无简介", text(first, R.id.signature_text));
        // Nobody has opened the post yet, so its read count is "0".
        assertEquals("0", text(first, R.id.read_count_text));
        // The picture grid in the row has one child for each of the two pictures.
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.nine_view)).getChildCount());
    }
}
