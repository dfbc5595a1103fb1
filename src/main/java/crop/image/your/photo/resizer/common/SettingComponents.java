/*
 * Opens outside screens from the app: its Play Store page, a developer page, the privacy policy, a
 * share sheet, a feedback email and another app by package name. Store links are built by
 * appending a package name to PlayStoreUrl and are pinned to the Play Store package with
 * setPackage. Most helpers catch the failure to find a handling activity and only print it, while
 * FeedBackApplication and ShareText have no catch. OpenOrDownloadApp relies on appInstalledOrNot
 * to choose between launching the app and showing its store page.
 */
package crop.image.your.photo.resizer.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import crop.image.your.photo.resizer.R;

public class SettingComponents {

    public static String PLAY_STORE_RATE_App_LINK = "market://details?id=";
    public static String PlayStoreUrl = "https://play.google.com/store/apps/details?id=";
    public static String PRIVACY_POLICY_URL = "https://appmaker.example/";

    public static void RateApplicationRedirectPlayStore(Activity activity) {
        try {
            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(PlayStoreUrl + "crop.image.your.photo.resizer"));
            // Limits the view intent to the Play Store app. If that app is missing, startActivity
            // throws and the catch below swallows it, so the tap does nothing.
            rate.setPackage("com.android.vending");
            activity.startActivity(rate);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void MoreApplication(Activity activity) {
        try {
            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
            rate.setPackage("com.android.vending");
            activity.startActivity(rate);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void OpenPrivacyPolicyUrl(Activity activity) {
        try {
            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL));
            // No package is set, so any app that handles the URL, such as a browser, may open it.
            activity.startActivity(rate);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void ShareApplication(Activity activity) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The text is the app's message string, a blank line, then the store URL for this
            // app's package.
            sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.message) + "\n\n"+ PlayStoreUrl + "crop.image.your.photo.resizer");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_link));
            activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.app_name_final)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void FeedBackApplication(Activity activity) {
        // Skips the call when no activity is given or the activity is already finishing.
        if (activity == null || activity.isFinishing()) return;
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.feedback_email)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.feedback_message));
        // The email is limited to the Gmail package and wrapped in a chooser titled "Sending
        // Feedback:".
        emailIntent.setPackage("com.google.android.gm");
        activity.startActivity(Intent.createChooser(emailIntent, "Sending Feedback:"));
    }

    public static void OpenOrDownloadApp(Activity activity, String packageName) {
        if (appInstalledOrNot(packageName, activity)) {
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
        } else {
            try {
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(PlayStoreUrl + packageName));
                rate.setPackage("com.android.vending");
                activity.startActivity(rate);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The uri argument is treated as a package name: the result is true when PackageManager finds
     * it and false when it throws NameNotFoundException.
     */
    public static boolean appInstalledOrNot(String uri, Activity activity) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void ShareText(Activity activity, String message) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The caller's message comes first, followed by the same app message and store link that
        // ShareApplication sends.
        sendIntent.putExtra(Intent.EXTRA_TEXT, message + "\n\n"+ activity.getString(R.string.message) + "\n\n"+PlayStoreUrl+ "crop.image.your.photo.resizer");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_link));
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.app_name_final)));
    }
}
