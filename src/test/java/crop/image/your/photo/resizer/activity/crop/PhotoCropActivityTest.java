/*
 * Tests the crop screen with Robolectric's native graphics, so bitmaps really hold, encode and
 * decode pixels. One test drags the frame over a photo made of distinct grey blocks, saves it, and
 * checks the saved JPEG's size and sampled pixels against the original. The other opens a text
 * file as if it were a photo and expects the error toast and a closing screen.
 */
package crop.image.your.photo.resizer.activity.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import crop.image.your.photo.resizer.AppTestBase;
import crop.image.your.photo.resizer.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCropActivityTest extends AppTestBase {

    private PhotoCropActivity open(File photo) {
        return start(PhotoCropActivity.class, new Intent()
                .putExtra("FilePathString", photo.getAbsolutePath()).putExtra("CHECK_FROM", "GellaryActivity"));
    }

    /**
     * Sends down, two moves (half way, then all the way) and up at 0, 10, 20 and 30 ms, so the
     * view sees a gesture in progress and not a jump.
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void savesExactlyTheFramedPixelsIntoMyWork() throws Exception {
        // 640x320 photo of 80x80 blocks, each its own grey (greys come back from JPEG unchanged)
        Bitmap original = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 640; x++) {
            for (int y = 0; y < 320; y++) {
                // The column is x/80 (0 to 7) and the row is y/80 (0 to 3), giving grey =
                // column*30 + row*7. Rows add at most 21, which is less than 30, so all 32 blocks
                // differ and the brightest is 7*30+3*7 = 231. For example, pixel (120, 60) is
                // column 1, row 0, grey 30.
                int grey = x / 80 * 30 + y / 80 * 7;
                original.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        PhotoCropActivity screen = open(writeImage(new File(app().getCacheDir(), "photo.png"), original));
        View cropView = screen.findViewById(R.id.cropImageView);
        // the photo is fitted to the view and centred; the frame starts 10% inside it
        float scale = Math.min(cropView.getWidth() / 640f, cropView.getHeight() / 320f);
        // In that example left = (1080-1080)/2 = 0 and top = (1500-540)/2 = 480.
        float left = (cropView.getWidth() - 640 * scale) / 2, top = (cropView.getHeight() - 320 * scale) / 2;
        // move the frame by (40, 20) photo pixels, then pull its bottom-right corner in by (80, 40)
        drag(cropView, left + 320 * scale, top + 160 * scale, 40 * scale, 20 * scale);
        drag(cropView, left + 616 * scale, top + 308 * scale, -80 * scale, -40 * scale);
        screen.findViewById(R.id.ivSave).performClick();

        // RESULT_OK is set only once the save has succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // This is the work folder that createWorkFile writes into, and it must hold exactly this
        // one crop.
        File[] saved = new File(app().getExternalFilesDir(null), "Photo crop").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Bitmap cropped = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(432, cropped.getWidth());
        assertEquals(216, cropped.getHeight());
        // Samples x = 16, 96, ... 416 and y = 8, 88, 168, 18 points in all, mapped back to the
        // original by the frame origin (104, 52). So (16, 8) compares with original (120, 60),
        // grey 30, and every sample lies inside a block rather than on its edge.
        for (int x = 16; x < 432; x += 80) {
            for (int y = 8; y < 216; y += 80) {
                assertEquals(original.getPixel(104 + x, 52 + y), cropped.getPixel(x, y));
            }
        }
    }

    @Test
    public void unreadablePhotoIsReportedAndTheScreenCloses() throws Exception {
        File notAPhoto = new File(app().getCacheDir(), "notes.jpg");
        try (FileWriter writer = new FileWriter(notAPhoto)) {
            writer.write("not a photo");
        }
        PhotoCropActivity screen = open(notAPhoto);
        // The load fails while the screen is being set up, so it is already finishing when start
        // returns.
        assertTrue(screen.isFinishing());
        // The toast uses a custom view, so its message is read from tvToastMessage.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastMessage);
        assertEquals("This photo can't be read", message.getText().toString());
    }
}
