/*
 * Content provider set up under the MediaStore authority, so media queries made through the
 * content resolver read an in-memory list instead. Every requested column in a row is answered
 * from two values: the DATA column gets the file path and any other column gets the folder name.
 * Insert, update and delete change nothing.
 */
package crop.image.your.photo.resizer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The device's media database for a test: images, each a real file and its folder name. */
public class TestMediaStore extends ContentProvider {
    /**
     * Each entry is {absolute path, folder name}, kept in add order, and query returns rows in
     * that same order.
     */
    private final List<String[]> images = new ArrayList<>();
    /** The last cursor handed out, so a test can see that its reader closed it. */
    public Cursor lastCursor;

    public static TestMediaStore register() {
        // Creates the provider and attaches it to MediaStore.AUTHORITY, so a test registers it
        // before starting the screen that queries.
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    public TestMediaStore add(File file, String folder) {
        images.add(new String[]{file.getAbsolutePath(), folder});
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri, selection, arguments and sort order are ignored, so any query, even one for
        // ".../1", returns every image. A projection must be given, because its length sizes each
        // row.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] image : images) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // For example, the projection {DATA, BUCKET_DISPLAY_NAME} gives
                // {"/.../Camera/one.jpg", "Camera"}.
                row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? image[0] : image[1];
            }
            cursor.addRow(row);
        }
        // Each query overwrites lastCursor, so only the most recent cursor can be checked for
        // closing.
        return lastCursor = cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
