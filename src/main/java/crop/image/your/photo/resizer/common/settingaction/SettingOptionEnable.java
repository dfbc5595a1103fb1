/*
 * Copies a result string to the system clipboard and shows a confirmation toast, but only when the
 * COPY_CLIP preference is on; when that preference was never saved it reads false and nothing
 * happens.
 */
package crop.image.your.photo.resizer.common.settingaction;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.common.Constant;
import crop.image.your.photo.resizer.db.SharedPreData;

public class SettingOptionEnable {

    public static void NeedCopyToClipBoardAfterSuccess(Activity activity, String ResultValue) {
        if (SharedPreData.getSettingRecommendationOptionEnable("COPY_CLIP")) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label reuses the COPY_CLIP text; it only describes the clip and does not
            // change the copied value.
            ClipData clip = ClipData.newPlainText("COPY_CLIP", ResultValue);
            clipboard.setPrimaryClip(clip);
            Constant.ShowCustomToast(activity, activity.getString(R.string.copy_successfully));
        }
    }

}
