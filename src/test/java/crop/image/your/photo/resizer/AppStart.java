/*
 * Resolves the manifest's MAIN/LAUNCHER activity through the package manager and starts it. It
 * then advances the main looper three seconds so the delayed hand-off fires, starts whatever
 * activity the launcher asked for, and prints the visible, non-empty texts of that screen. Nothing
 * is asserted: it only fails by throwing, for example when no launcher activity matches or nothing
 * was started.
 */
package crop.image.your.photo.resizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as Android would: the manifest's MAIN/LAUNCHER activity, then the screen it hands on to,
 * and prints what that home screen shows. Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Takes the first match; an empty result makes get(0) throw.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Launcher: " + info.activityInfo.name);
        // Runs the tasks posted for the next three seconds. Without this the splash has started
        // nothing yet, next is null and getComponent throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Home: " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first. A TextView is printed only if it is shown and its text is
     * non-empty, and any ViewGroup has its children visited in order.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
