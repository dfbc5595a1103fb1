/*
 * Reads and writes app settings in one private SharedPreferences file reached through the
 * application context: on/off switches keyed by name, plus first-open and rating strings.
 */
package crop.image.your.photo.resizer.db;

import android.content.Context;
import android.content.SharedPreferences;

import crop.image.your.photo.resizer.ImageCropApplication;

public class SharedPreData {

    /**
     * The preferences file is looked up by name from the application context on every call.
     */
    private static SharedPreferences get() {
        return ImageCropApplication.getAppContext().getSharedPreferences("ImageCropApplication", Context.MODE_PRIVATE);
    }

    /**
     * A switch that was never saved reads as false.
     */
    public static boolean getSettingRecommendationOptionEnable(String needSetting) {
        return get().getBoolean(needSetting, false);
    }

    public static void SetSettingRecommendationOptionEnable(String needSetting, boolean value) {
        get().edit().putBoolean(needSetting, value).apply();
    }

    /**
     * Unset strings read as empty; the setters use apply, which writes to disk in the background.
     */
    public static String getFirstTimeAppOpen() {
        return get().getString("F_OPEN", "");
    }

    public static void SetFirstTimeAppOpen(String value) {
        get().edit().putString("F_OPEN", value).apply();
    }

    public static String getAppRating() {
        return get().getString("APP_RATE", "");
    }

    public static void SetAppRating(String value) {
        get().edit().putString("APP_RATE", value).apply();
    }

}
