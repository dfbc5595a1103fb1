/*
 * Checks that preference setters and getters round-trip, and that the history table's duplicate
 * rule, row count and deletes agree.
 */
package crop.image.your.photo.resizer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import crop.image.your.photo.resizer.AppTestBase;

import org.junit.Test;

public class StoresTest extends AppTestBase {

    @Test
    public void preferencesReadBackWhatWasSet() {
        assertEquals("", SharedPreData.getFirstTimeAppOpen());
        SharedPreData.SetFirstTimeAppOpen("opened");
        SharedPreData.SetSettingRecommendationOptionEnable("COPY_CLIP", true);
        assertEquals("opened", SharedPreData.getFirstTimeAppOpen());
        assertTrue(SharedPreData.getSettingRecommendationOptionEnable("COPY_CLIP"));
    }

    @Test
    public void historyRefusesEqualRowsUnlessKeepDuplicateThenDeletes() {
        DatabaseHelper history = new DatabaseHelper(app());
        long first = history.insertHistory("a", "b", "1", "2", "in", "out", "t1");
        assertTrue(first > 0);
        // This row differs only in the last argument, so it counts as equal and the insert returns
        // 0 instead of a row id.
        assertEquals(0, history.insertHistory("a", "b", "1", "2", "in", "out", "t2"));
        SharedPreData.SetSettingRecommendationOptionEnable("KEEP_DUPLICATE", true);
        // With KEEP_DUPLICATE on, the same row is stored under a new, larger id.
        assertTrue(history.insertHistory("a", "b", "1", "2", "in", "out", "t3") > first);
        history.insertHistory("c", "d", "3", "4", "in", "out", "t4");
        assertEquals(3, history.getHistoryCount());

        // Rows are deleted by their id passed as text. After that, delete() with no argument
        // empties the table, taking the count from 2 to 0.
        history.deleteHistory(String.valueOf(first));
        assertEquals(2, history.getHistoryCount());
        history.delete();
        assertEquals(0, history.getHistoryCount());
    }
}
