/*
 * Tests the gallery screen against the test media provider. After loading it checks folder and
 * image counts, that the provider's cursor was closed and that a banner AdView was added. Tapping
 * the second folder and then its image opens the crop screen with that image's path. With no
 * images, the empty view shows in place of the list.
 */
package crop.image.your.photo.resizer.activity.gellary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import crop.image.your.photo.resizer.AppTestBase;
import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.TestMediaStore;
import crop.image.your.photo.resizer.activity.crop.PhotoCropActivity;

import org.junit.Test;

import java.io.File;

public class GellaryActivityTest extends AppTestBase {

    private GellaryActivity open() throws InterruptedException {
        GellaryActivity screen = start(GellaryActivity.class, null);
        // Loading finishes off the main thread, so the test idles until the progress view hides,
        // for about five seconds at most.
        idleUntil(() -> !shown(screen, R.id.llProgress));
        return screen;
    }

    @Test
    public void foldersLeaveOutCropsGifsMissingAndDotlessFilesAndTapsOpenThem() throws Exception {
        File root = app().getExternalFilesDir("media");
        File camera1 = writeImage(new File(root, "Camera/one.jpg"), Color.RED);
        File camera2 = writeImage(new File(root, "Camera/two.jpg"), Color.GREEN);
        File download = writeImage(new File(root, "Download/three.png"), Color.BLUE);
        // Seven rows, of which the test expects a gif, a missing file, a path with no dot and a
        // "Photo crop" file to be left out. That leaves two Camera images and one Download image.
        TestMediaStore media = TestMediaStore.register()
                .add(camera1, "Camera")
                .add(writeImage(new File(root, "Camera/moving.gif"), Color.BLACK), "Camera")
                .add(new File(root, "Camera/gone.jpg"), "Camera")
                .add(new File("/storage/emulated/0/DCIM/Camera/IMG_0001"), "Camera")
                .add(writeImage(new File(root, "Photo crop/crop.jpg"), Color.GRAY), "Photo crop")
                .add(download, "Download")
                .add(camera2, "Camera");
        GellaryActivity screen = open();
        assertTrue(media.lastCursor.isClosed());
        // Two folders remain, Camera and Download.
        assertEquals(2, itemCount(screen, R.id.rvGalleryFolder));
        // The image list first shows the Camera folder's two images.
        assertEquals(2, itemCount(screen, R.id.rvImageList));
        assertTrue(((FrameLayout) screen.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);

        // Folder position 1 is Download here, and it holds one image.
        clickItem(screen, R.id.rvGalleryFolder, 1);
        assertEquals(1, itemCount(screen, R.id.rvImageList));
        clickItem(screen, R.id.rvImageList, 0);
        PhotoCropActivity crop = follow(screen, PhotoCropActivity.class);
        assertEquals(download.getAbsolutePath(), crop.getIntent().getStringExtra("FilePathString"));
    }

    @Test
    public void noImagesShowsTheEmptyView() throws Exception {
        // Registered with no images, so every query returns an empty cursor.
        TestMediaStore.register();
        GellaryActivity screen = open();
        assertTrue(shown(screen, R.id.llEmptyHistory));
        assertFalse(shown(screen, R.id.rvImageList));
    }
}
