/*
 * Drives the settings screen through its list rows in Robolectric and checks which intent each row
 * starts, plus the text the about screen fills in. Every row is tapped through one helper, so each
 * check reads only the activity that row launched. The rows are tapped in an order that depends on
 * the list shrinking after rating.
 */
package crop.image.your.photo.resizer.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import crop.image.your.photo.resizer.AppTestBase;
import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.common.SettingComponents;
import crop.image.your.photo.resizer.db.SharedPreData;

import org.junit.Test;

public class SettingActivityTest extends AppTestBase {

    /**
     * Clicks the given list position and takes the next started activity from the shadow, which
     * removes it from the queue, so a later tap does not see an older intent and a row that starts
     * nothing yields null.
     */
    private static Intent tap(SettingActivity screen, int row) {
        clickItem(screen, R.id.rvSetting, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachRowDoesItsOwnIntent() {
        SettingActivity screen = start(SettingActivity.class, null);
        assertEquals(5, itemCount(screen, R.id.rvSetting));

        // Share and feedback arrive wrapped in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent share = tap(screen, 0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=crop.image.your.photo.resizer"));

        Intent rate = tap(screen, 1);
        assertEquals("com.android.vending", rate.getPackage());
        assertEquals("YesRated", SharedPreData.getAppRating());
        // Rating stores the flag and removes its own row, so the count goes from 5 to 4 and the
        // later rows move up one: privacy policy is now position 1, about is 2 and feedback is 3.
        assertEquals(4, itemCount(screen, R.id.rvSetting));

        assertEquals(SettingComponents.PRIVACY_POLICY_URL, tap(screen, 1).getDataString());
        assertEquals(AboutAppActivity.class.getName(), tap(screen, 2).getComponent().getClassName());

        Intent feedback = tap(screen, 3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{screen.getString(R.string.feedback_email)}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(screen.getString(R.string.feedback_subject), feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutShowsDeveloperAndVersion() {
        AboutAppActivity about = start(AboutAppActivity.class, null);
        assertEquals(about.getString(R.string.developed_by), ((TextView) about.findViewById(R.id.tvDevelopBy)).getText().toString());
        // The version line is expected as the version name followed by the version number in
        // parentheses.
        assertEquals("Version 3.0.0 (3)", ((TextView) about.findViewById(R.id.tvVersionName)).getText().toString());
    }
}
