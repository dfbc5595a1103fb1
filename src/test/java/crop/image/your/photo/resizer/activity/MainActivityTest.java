/*
 * Tests the launch and home screens. The splash shows the app name and hands on to MainActivity
 * only after three seconds of looper time. The home tiles open settings, choose-image, gallery
 * (after the permission screen returns OK) and my-work screens. The tests also cover the two
 * buttons of the back-press exit dialog and the completed-update dialog whose OK restarts at the
 * splash.
 */
package crop.image.your.photo.resizer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import crop.image.your.photo.resizer.AppTestBase;
import crop.image.your.photo.resizer.ImageCropApplication;
import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.activity.choose.ChooseImageActivity;
import crop.image.your.photo.resizer.activity.gellary.GellaryActivity;
import crop.image.your.photo.resizer.activity.mywork.MyWorkActivity;
import crop.image.your.photo.resizer.activity.permission.PermissionAllowActivity;
import crop.image.your.photo.resizer.activity.setting.SettingActivity;
import crop.image.your.photo.resizer.activity.update.AlertDialogActivity;
import crop.image.your.photo.resizer.common.WholeAppKey;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MainActivityTest extends AppTestBase {

    @Test
    public void splashShowsNameThenStartsHomeAfterThreeSeconds() {
        // A null intent lets Robolectric build its default launch intent.
        AppLaunchActivity splash = start(AppLaunchActivity.class, null);
        assertEquals("Photo Crop", ((TextView) splash.findViewById(R.id.tvAppName)).getText().toString());
        // Nothing has started before time is advanced, which shows the hand-off is delayed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // follow checks the class and starts it, and the splash must be finishing by then.
        follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingAndChooseTilesOpenTheirScreensWithNoAdLoaded() {
        MainActivity home = start(MainActivity.class, null);
        // Lets delayed work run before checking that the my_template view stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shown(home, R.id.my_template));
        home.findViewById(R.id.llSetting).performClick();
        // follow takes the started intents in order, so the next follow sees the choose screen.
        follow(home, SettingActivity.class);
        home.findViewById(R.id.llChoose).performClick();
        follow(home, ChooseImageActivity.class);
    }

    @Test
    public void galleryTileAsksForPermissionsThenOpensGallery() {
        MainActivity home = start(MainActivity.class, null);
        home.findViewById(R.id.llGellary).performClick();
        // The gallery tile first asks the permission screen for a result and names its caller in
        // WHERE_FROM_PERMISSION.
        ShadowActivity.IntentForResult ask = nextForResult(home);
        assertEquals(PermissionAllowActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals("MainActivity", ask.intent.getStringExtra(WholeAppKey.WHERE_FROM_PERMISSION));

        // Permissions are granted before the OK result is delivered, so they are already held when
        // home handles it.
        grantAll();
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        follow(home, GellaryActivity.class);
    }

    @Test
    public void myWorkTileWithPermissionsGrantedOpensMyWork() {
        // Granting before the start means the tile is expected to open MyWork directly, with no
        // permission screen in between.
        grantAll();
        MainActivity home = start(MainActivity.class, null);
        home.findViewById(R.id.llMyWork).performClick();
        follow(home, MyWorkActivity.class);
    }

    @Test
    public void exitDialogNoThanksKeepsTheAppAndYeahSureFinishesIt() {
        MainActivity home = start(MainActivity.class, null);
        home.onBackPressed();
        // The exit dialog is read back from the shadow as the most recent dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.llNoThanks).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Each back press shows a new dialog, so the latest one is fetched again.
        ShadowDialog.getLatestDialog().findViewById(R.id.llYeahSure).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void completedUpdateShowsDialogWhoseOkRestartsTheApp() {
        // This static call starts AlertDialogActivity from the application, so the start request
        // is read from the app's shadow rather than an activity's.
        ImageCropApplication.popupSnackBarForCompleteUpdate();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), intent.getComponent().getClassName());
        AlertDialogActivity alert = start(AlertDialogActivity.class, intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update Successfully", ((TextView) dialog.findViewById(R.id.tvUpdateTitle)).getText().toString());
        dialog.findViewById(R.id.tvOkUpdate).performClick();
        follow(alert, AppLaunchActivity.class);
    }
}
