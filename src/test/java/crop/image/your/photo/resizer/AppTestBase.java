/*
 * Base for the screen tests. Each activity started through start is brought up to resumed, the
 * main looper is drained, and its controller is recorded so that destroyStarted closes all of them
 * after each test. follow and nextForResult read the starts a screen asked its shadow for. The
 * other helpers grant permissions, tap RecyclerView items, check visibility and write small image
 * files.
 */
package crop.image.your.photo.resizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts screens as the app joins them, and destroys every started one after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Controllers are kept in start order. JUnit makes a new instance for each test method, so the
     * list starts empty every test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, postCreate, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Runs work posted during creation before the caller inspects the screen.
        idle();
        return controller.get();
    }

    /** Starts the screen that {@code from} asked for, which must be {@code type}. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the next queued start request. If the screen started nothing, next is null and the
        // class check throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The screen that {@code from} asked for a result from. */
    protected static ShadowActivity.IntentForResult nextForResult(Activity from) {
        // Drops the next entry from the plain started queue, then returns the next entry from the
        // for-result queue.
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until {@code done}, as background work (AsyncTask, Glide) posts back. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus an idle, about five seconds in total. It does
        // not fail when done never becomes true, so callers must assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // One more idle so that tasks posted by the last background step still run, even when done
        // was already true at the start.
        idle();
    }

    protected static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static void clickItem(Activity screen, int recyclerId, int position) {
        // Idling first lets the list bind its holders. findViewHolderForAdapterPosition returns
        // null for a position that is not laid out, and the click then throws.
        idle();
        RecyclerView list = screen.findViewById(recyclerId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    protected static int itemCount(Activity screen, int recyclerId) {
        return ((RecyclerView) screen.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static File writeImage(File file, Bitmap bitmap) throws IOException {
        // The mkdirs result is ignored; a folder that already exists is fine.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect and pixels read back
            // unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static File writeImage(File file, int color) throws IOException {
        // A single 8x8 colour is enough to give each file real, decodable image data.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return writeImage(file, bitmap);
    }

    @After
    public void destroyStarted() {
        // close() takes each activity through pause, stop and destroy.
        for (ActivityController<?> controller : started) controller.close();
    }
}
