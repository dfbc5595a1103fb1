/*
 * Tests the my-work list, built from the files in the "Photo crop" work folder. The newest file by
 * modified time comes first. Each tap opens PhotoDetailActivity for a result with a serialized
 * MyWorkModel, and its ivSave deletes the file and finishes. Feeding that result back shrinks the
 * list until the empty view shows.
 */
package crop.image.your.photo.resizer.activity.mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;

import crop.image.your.photo.resizer.AppTestBase;
import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.model.mywork.MyWorkModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class MyWorkActivityTest extends AppTestBase {

    /** Taps the first photo, checks it is {@code expected}, and deletes it on the detail screen. */
    private void openAndDeleteFirst(MyWorkActivity myWork, File expected) throws InterruptedException {
        clickItem(myWork, R.id.rvMyWork, 0);
        ShadowActivity.IntentForResult open = nextForResult(myWork);
        assertEquals(expected.getPath(), ((MyWorkModel) open.intent.getSerializableExtra("ALL_DATA")).getDownloadPath());
        PhotoDetailActivity detail = start(PhotoDetailActivity.class, open.intent);
        ImageView photo = detail.findViewById(R.id.ivResult);
        // The detail image loads off the main thread, so the test waits until the ImageView has a
        // drawable.
        idleUntil(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());

        detail.findViewById(R.id.ivSave).performClick();
        assertFalse(expected.exists());
        assertTrue(detail.isFinishing());
        // The two screens were started separately, so the detail's result code is handed back to
        // the list by hand.
        shadowOf(myWork).receiveResult(open.intent, shadowOf(detail).getResultCode(), null);
        idle();
    }

    @Test
    public void newestFirstAndDeletedPhotosLeaveTheList() throws Exception {
        File folder = new File(app().getExternalFilesDir(null), "Photo crop");
        File older = writeImage(new File(folder, "older.jpg"), Color.RED);
        File newer = writeImage(new File(folder, "newer.jpg"), Color.BLUE);
        // Both values are in milliseconds, and the larger one makes "newer" the later file,
        // expected at position 0.
        older.setLastModified(1_000_000_000_000L);
        newer.setLastModified(1_600_000_000_000L);
        MyWorkActivity myWork = start(MyWorkActivity.class, null);
        assertEquals(2, itemCount(myWork, R.id.rvMyWork));

        // After the first deletion one item is left; after the second, the empty view replaces the
        // list.
        openAndDeleteFirst(myWork, newer);
        assertEquals(1, itemCount(myWork, R.id.rvMyWork));
        openAndDeleteFirst(myWork, older);
        assertTrue(shown(myWork, R.id.llEmptyHistory));
        assertFalse(shown(myWork, R.id.rvMyWork));
    }
}
