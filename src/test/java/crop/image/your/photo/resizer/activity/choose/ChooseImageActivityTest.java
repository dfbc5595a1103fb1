/*
 * Tests the choose screen's two image sources. A gallery pick returns a content Uri that is
 * resolved through the test media provider to a file path. A camera capture is written through the
 * app's FileProvider into the pictures folder. In both cases the screen then asks
 * PhotoCropActivity for a result and passes the path in "FilePathString".
 */
package crop.image.your.photo.resizer.activity.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import crop.image.your.photo.resizer.AppTestBase;
import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.TestMediaStore;
import crop.image.your.photo.resizer.activity.crop.PhotoCropActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;

public class ChooseImageActivityTest extends AppTestBase {

    private ChooseImageActivity open() {
        // Permissions are granted before the screen starts.
        grantAll();
        return start(ChooseImageActivity.class, null);
    }

    private static String cropPath(ChooseImageActivity screen) {
        // Takes the next for-result request, checks that it targets the crop screen and returns
        // the path it carries.
        Intent crop = nextForResult(screen).intent;
        assertEquals(PhotoCropActivity.class.getName(), crop.getComponent().getClassName());
        return crop.getStringExtra("FilePathString");
    }

    @Test
    public void pickedPhotoIsResolvedToItsPathAndCropped() throws Exception {
        File photo = writeImage(new File(app().getExternalFilesDir("media"), "Camera/one.jpg"), Color.RED);
        // Registers one image; since the provider ignores the Uri, any picked id resolves to this
        // row.
        TestMediaStore.register().add(photo, "Camera");
        ChooseImageActivity screen = open();
        screen.findViewById(R.id.llPhoto).performClick();
        ShadowActivity.IntentForResult pick = nextForResult(screen);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // The id 1 matters only as a well-formed Uri; TestMediaStore returns its single row
        // whatever the id.
        Uri picked = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(photo.getAbsolutePath(), cropPath(screen));
    }

    @Test
    public void cameraWritesThroughFileProviderThenPhotoIsCropped() throws Exception {
        // Registers a fake camera activity whose filter matches IMAGE_CAPTURE with the DEFAULT
        // category, so an activity exists that can handle the capture intent.
        ComponentName cameraApp = new ComponentName("camera.app", "camera.app.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        ChooseImageActivity screen = open();
        screen.findViewById(R.id.llCamera).performClick();
        ShadowActivity.IntentForResult camera = nextForResult(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("crop.image.your.photo.resizer.fileprovider", output.getAuthority());

        // Acts as the camera by writing a 4x4 JPEG to the output Uri through the content resolver.
        try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent; the image is only in the file behind EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        File taken = new File(cropPath(screen));
        assertTrue(taken.length() > 0);
        // The captured file must be non-empty and sit directly in the app's external Pictures
        // folder.
        assertEquals(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), taken.getParentFile());
    }
}
