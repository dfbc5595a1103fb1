/*
 * Stores the application context in a static field during onCreate, so code without a Context can
 * reach it and open a screen from anywhere.
 */
package crop.image.your.photo.resizer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import crop.image.your.photo.resizer.activity.update.AlertDialogActivity;

public class ImageCropApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static void popupSnackBarForCompleteUpdate() {
        Intent intent = new Intent(appContext, AlertDialogActivity.class);
        // NEW_TASK is needed to start an activity from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
