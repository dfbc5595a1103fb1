/*
 * Tests the permission screen, whose pager starts with two pages. Granting storage and then camera
 * removes one page each time and finishes with RESULT_OK. A storage denial shows a bottom sheet
 * whose button opens the app's details page in system settings. The last test checks that
 * PermissionFun's all-permissions check is false while write storage is missing.
 */
package crop.image.your.photo.resizer.activity.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import crop.image.your.photo.resizer.AppTestBase;
import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.common.WholeAppKey;
import crop.image.your.photo.resizer.common.permission.PermissionFun;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class PermissionAllowActivityTest extends AppTestBase {
    /**
     * Allow is expected to ask for the storage group first and camera second.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private PermissionAllowActivity open() {
        return start(PermissionAllowActivity.class, new Intent().putExtra(WholeAppKey.WHERE_FROM_PERMISSION, "MainActivity"));
    }

    private static int pages(PermissionAllowActivity screen) {
        // The page count is read from the pager's adapter, so a granted page that goes away shows
        // up as one fewer.
        return ((ViewPager) screen.findViewById(R.id.vpScannerPermission)).getAdapter().getCount();
    }

    /** Taps Allow, checks what is asked for, and answers as the user would. */
    private static void allow(PermissionAllowActivity screen, String[] expected, int answer) {
        screen.findViewById(R.id.tvAllow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(expected, request.requestedPermissions);
        // The grant is applied to the app only when the answer is granted, so later permission
        // checks agree with the callback.
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(app()).grantPermissions(expected);
        int[] results = new int[expected.length];
        java.util.Arrays.fill(results, answer);
        // The callback is called directly, with one identical answer for each requested
        // permission.
        screen.onRequestPermissionsResult(request.requestCode, expected, results);
    }

    @Test
    public void eachGrantedPageGoesAwayThenResultOk() {
        PermissionAllowActivity screen = open();
        assertEquals(2, pages(screen));
        allow(screen, STORAGE, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, pages(screen));
        allow(screen, CAMERA, PackageManager.PERMISSION_GRANTED);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void refusedForGoodShowsSheetThatOpensAppSettings() {
        PermissionAllowActivity screen = open();
        allow(screen, STORAGE, PackageManager.PERMISSION_DENIED);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet must be a showing BottomSheetDialog.
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        sheet.findViewById(R.id.tvYeahSure).performClick();
        Intent settings = nextForResult(screen).intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent is asked for a result and points at this app's package.
        assertEquals("package:crop.image.your.photo.resizer", settings.getDataString());
    }

    @Test
    public void allPermissionsCheckFailsWhileOneIsMissing() {
        // Camera and read storage are granted but write storage is not.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertFalse(PermissionFun.CheckPermissionReadWriteExternalStorageAll(open()));
    }
}
