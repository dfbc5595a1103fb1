/*
 * Sets a TextView's text color by resolving the given color resource id through
 * ContextCompat.getColor with the activity.
 */
package crop.image.your.photo.resizer.common;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class WidgetUpdateColor {

    public static void TextColorUpdate(Activity activity, TextView textView, int color) {
        textView.setTextColor(ContextCompat.getColor(activity, color));
    }

}
