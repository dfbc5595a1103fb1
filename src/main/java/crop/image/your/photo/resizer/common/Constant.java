/*
 * Gathers static helpers shared across the app: setting up RecyclerView layouts, stripping or
 * trimming strings, switching day or night mode, copying text to the clipboard, showing a custom
 * toast, opening a URL, loading an image file with Glide, and rejecting rapid repeat clicks. Two
 * static fields hold process-wide state: the last accepted click time, read and written by
 * DoubleClickDisable, and the last toast, which ShowCustomToast cancels before showing a new one.
 * Both clipboard helpers finish by calling ShowCustomToast.
 */
package crop.image.your.photo.resizer.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import crop.image.your.photo.resizer.R;

import java.io.File;

public class Constant {

    /**
     * Elapsed-realtime milliseconds of the last click DoubleClickDisable let through, shared by
     * every caller.
     */
    public static long mLastClickTime = 0;
    public static Toast toast;

    /**
     * RecycleView Set value
     *
     * @param activity
     * @param myRecyclerView
     * @param numberOfColumns Grid Item In One Line Number Of Settings
     */

    public static void RecycleViewGridLayoutManager(Activity activity,
                                                    RecyclerView myRecyclerView, int numberOfColumns) {

        myRecyclerView.setLayoutManager(new GridLayoutManager(activity, numberOfColumns));
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip requesting a layout for them; every layout helper here does the same.
        myRecyclerView.setHasFixedSize(true);
    }


    public static void RecycleViewLinearLayoutManager(Activity activity,
                                                      RecyclerView myRecyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());
        myRecyclerView.setHasFixedSize(true);
    }

    public static void RecycleViewHorizontalLayoutManager(Activity activity, RecyclerView myRecyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());
        myRecyclerView.setHasFixedSize(true);
    }

    public static void RecycleViewStaggeredGridLayoutManager(Activity activity, RecyclerView myRecyclerView) {
        // Always two vertical columns, whatever the screen.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());
        myRecyclerView.setHasFixedSize(true);
    }

    public static String RemoveSpacialCharacter(String value) {
        // Removes every character outside ASCII letters and digits, e.g. "Hi, Bob-2!" becomes
        // "HiBob2"; a null value throws.
        return value.replaceAll("[^a-zA-Z0-9]", "");
    }

    public static void setApplicationsMode(Boolean isDayMode){
        // isDayMode is unboxed here, so a null argument throws NullPointerException.
        if(isDayMode)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    public static String getStringToFirstLetter(String value) {
        if (TextUtils.isEmpty(value)) return "";
        return value.substring(0, 1);
    }

    public static String getStringToFirstLetterCapitalize(String value) {
        if (TextUtils.isEmpty(value)) return "";
        // Upper-cases the first character and lower-cases the rest with the default locale, e.g.
        // "hELLO" gives "Hello" and "a" gives "A".
        return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
    }

    public static void CopyText(Activity activity, String copyText) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Words", copyText);
        if (clip != null)
            clipboard.setPrimaryClip(clip);
        ShowCustomToast(activity, activity.getString(R.string.copy_to_clipboard));
    }

    public static void ShowCustomToast(Activity activity, String message) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            // If the activity holds a view with id toast_layout_root, the toast layout is attached
            // to it and that root is returned; otherwise the inflated layout itself is returned.
            View layout = inflater.inflate(R.layout.custom_toast_message, activity.findViewById(R.id.toast_layout_root));

            TextView text = layout.findViewById(R.id.tvToastMessage);
            text.setText(message);

            // Cancelling the previous toast lets the newest message replace it at once instead of
            // waiting in the queue.
            if (toast != null)
                toast.cancel();

            toast = new Toast(activity);
            // Shown at the bottom, raised 250 pixels.
            toast.setGravity(Gravity.BOTTOM, 0, 250);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean DoubleClickDisable() {
        // Rejects a click within 1000 ms of the last accepted one, and rejected clicks leave the
        // timestamp unchanged. E.g. for clicks at t, t+600 and t+1100 ms, the second is rejected
        // and the third accepted, since 1100 is measured from t.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return true;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    public static String RemovedSpacialCharacter(String inString) {
        return inString.replaceAll("[^a-zA-Z0-9]", "");
    }

    public static void NeedCopyToClipBoard(Activity activity, String copyString) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("COPY_CLIP", copyString);
        clipboard.setPrimaryClip(clip);
        Constant.ShowCustomToast(activity, activity.getString(R.string.copy_to_clipboard));
    }

    public static void NeedOpenWeb(Activity activity,String NeedOpenUrl) {
        // There is no try/catch here, so an ActivityNotFoundException from startActivity reaches
        // the caller.
        Intent NeedToOpen = new Intent(Intent.ACTION_VIEW, Uri.parse(NeedOpenUrl));
        activity.startActivity(NeedToOpen);
    }

    public static void FilePathToLoadImage(Activity activity , File file, ImageView ivImage) {
        // DiskCacheStrategy.ALL keeps both the original file data and the decoded, resized result
        // in Glide's disk cache.
        Glide.with(activity)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivImage);
    }
}
