/*
 * Checks HisDatabase, a local store of keywords kept per user id and type. The test inserts rows,
 * looks one up by user, keyword and type, gives it a later time through update, and lists each
 * user and type newest first. It then deletes one row by id and the rest by type and user, and
 * confirms the other user's rows remain.
 */
package com.zenvero.easyworld.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvero.easyworld.model.His;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HisDatabaseTest {

    /**
     * Builds an unsaved His row from its four string fields; the times use one fixed "yyyy-MM-dd
     * HH:mm:ss" layout, so later times also sort later as text.
     */
    private static His his(String userId, String keyword, String time, String type) {
        His his = new His();
        his.setUserId(userId);
        his.setKeyword(keyword);
        his.setCreateTime(time);
        his.setType(type);
        return his;
    }

    @Test
    public void keepsOneRowPerKeywordNewestFirstPerUserAndType() {
        HisDatabase db = new HisDatabase(RuntimeEnvironment.getApplication());
        db.insert(his("7", "设计", "2026-01-01 10:00:00", "0"));
        db.insert(his("7", "摄影", "2026-01-01 11:00:00", "0"));
        // Same keyword as the first row but type "1", so it is a separate row: type "0" still
        // lists 2 rows for user 7 and type "1" lists 1.
        db.insert(his("7", "设计", "2026-01-01 12:00:00", "1"));
        // A row for another user, checked at the end to show that deleting by type and user 7
        // leaves user 8 alone.
        db.insert(his("8", "翻译", "2026-01-01 12:00:00", "0"));

        // reusing a keyword moves it to the top
        His reused = db.query("7", "设计", "0");
        // The new time is later than 摄影's 11:00, so after the update 设计 is at index 0 and 摄影 at
        // index 1.
        reused.setCreateTime("2026-01-02 09:00:00");
        db.update(reused);

        List<His> demands = db.query("7", "0");
        assertEquals(2, demands.size());
        assertEquals("设计", demands.get(0).getKeyword());
        assertEquals("摄影", demands.get(1).getKeyword());
        assertEquals(1, db.query("7", "1").size());

        db.delete(demands.get(1).getId());
        assertEquals(1, db.query("7", "0").size());
        // Arguments here are type then user id, the reverse order of query's user id then type.
        db.delete("0", "7");
        assertEquals(0, db.query("7", "0").size());
        assertNull(db.query("7", "设计", "0"));
        assertEquals(1, db.query("8", "0").size());
    }
}
