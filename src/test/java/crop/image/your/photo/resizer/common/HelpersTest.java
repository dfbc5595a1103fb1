/*
 * Checks the shared helper statics against a live activity: the copy helpers write the system
 * clipboard and raise a custom toast, the settings-gated copy writes only once its preference is
 * on, and the progress dialog shows and hides through a static field. The steps run in order
 * because each clipboard check reads what the previous call left.
 */
package crop.image.your.photo.resizer.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import crop.image.your.photo.resizer.AppTestBase;
import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.activity.setting.AboutAppActivity;
import crop.image.your.photo.resizer.common.settingaction.SettingOptionEnable;
import crop.image.your.photo.resizer.db.SharedPreData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HelpersTest extends AppTestBase {

    /**
     * Reads the text of the first item of the primary clip, and throws if nothing was ever copied.
     */
    private static String clip(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * The toast must use a custom view that holds tvToastMessage, because a plain text toast would
     * leave no such view to read.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastMessage)).getText().toString();
    }

    @Test
    public void copyHelpersFillTheClipboardAndProgressDialogShowsAndHides() {
        Activity activity = start(AboutAppActivity.class, null);
        Constant.CopyText(activity, "one");
        assertEquals("one", clip(activity));
        assertEquals("Copied to clipboard", toast());
        Constant.NeedCopyToClipBoard(activity, "two");
        assertEquals("two", clip(activity));

        SettingOptionEnable.NeedCopyToClipBoardAfterSuccess(activity, "three");
        // With the COPY_CLIP option still off, this call copies nothing, so the clipboard keeps
        // two.
        assertEquals("two", clip(activity));
        SharedPreData.SetSettingRecommendationOptionEnable("COPY_CLIP", true);
        SettingOptionEnable.NeedCopyToClipBoardAfterSuccess(activity, "three");
        assertEquals("three", clip(activity));
        assertEquals("Copied successfully", toast());

        Utils.ShowProgressDialog(activity);
        assertTrue(Utils.SpinKitProgressDialog.isShowing());
        // The dialog is captured before hiding so that the last check looks at the same instance,
        // whatever the static field holds afterwards.
        android.app.Dialog dialog = Utils.SpinKitProgressDialog;
        Utils.HideProgressDialog();
        assertFalse(dialog.isShowing());
    }
}
