/*
 * Checks and requests Android runtime permissions in three groups: camera plus read and write
 * storage, storage alone, and camera alone. Each group has a check that returns true when every
 * permission in it is held, and a request that asks for the same set under a caller-supplied
 * request code. Each group also has a settings test that says whether the user should be sent to
 * system settings instead of being asked again. Checks and settings tests only read state; the
 * request's outcome reaches the activity's permission-result callback under the same code.
 */
package crop.image.your.photo.resizer.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import crop.image.your.photo.resizer.common.Log.CommonLog;

public class PermissionFun {

    /**
     * Returns true only when CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are all
     * granted; one missing grant gives false, for example camera and read granted but write
     * denied.
     */
    public static boolean CheckPermissionReadWriteExternalStorageAll(Activity Activity) {
            // A null activity fails at once with a RuntimeException instead of reaching the
            // permission lookup.
            if (Activity == null) {
                throw new RuntimeException("Before comparing permissions you need to call Nammu.init(context)");
            }
            // Below Android M the method returns true without checking, since permissions there
            // are granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(Activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(Activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    CommonLog.DebugLog("CheckPermission", "Permission is not granted");
                    return false;
                } else {
                    CommonLog.DebugLog("CheckPermission", "Permission granted " + Build.VERSION.SDK_INT);
                    return true;
                }
            } else {
                // Runtime permissions are granted at install time below Android M
                CommonLog.DebugLog("CheckPermission", "Permission granted " + Build.VERSION.SDK_INT);
                return true;
            }

    }

    /**
     * Asks for the same three permissions that CheckPermissionReadWriteExternalStorageAll tests,
     * so granting all three makes that check pass.
     */
    public static void RequestPermissionReadWriteStorageAll(Activity Activity, int REQUEST) {
        ActivityCompat.requestPermissions(Activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST);
    }

    public static boolean CheckPermissionSetting(Activity Activity) {
        // Returns false only when the system would show a rationale for all three permissions. If
        // any one has no rationale, for instance never requested or denied with do-not-ask-again,
        // it returns true, meaning go to settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity, Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(Activity, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        CommonLog.DebugLog("CheckPermission", "Open Settins");
        return true;
    }

    /**
     * Storage-only form of the combined check: true when both READ and WRITE external storage are
     * granted, and always true below Android M.
     */
    public static boolean CheckPermissionReadWriteExternalStorageGL(Activity Activity) {
        if (Activity == null) {
            throw new RuntimeException("Before comparing permissions you need to call Nammu.init(context)");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(Activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                CommonLog.DebugLog("CheckPermission", "Permission is not granted");
                return false;
            } else {
                CommonLog.DebugLog("CheckPermission", "Permission granted " + Build.VERSION.SDK_INT);
                return true;
            }
        } else {
            CommonLog.DebugLog("CheckPermission", "Permission granted " + Build.VERSION.SDK_INT);
            return true;
        }

    }

    public static void RequestPermissionReadWriteStorageGL(Activity Activity, int REQUEST) {
        ActivityCompat.requestPermissions(Activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST);
    }

    public static boolean CheckPermissionSettingGL(Activity Activity) {
        // Same rule as CheckPermissionSetting over the two storage permissions: both must show a
        // rationale for the result to be false.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        CommonLog.DebugLog("CheckPermission", "Open Settins");
        return true;
    }

    /**
     * Single-permission check for CAMERA, with the same null guard and pre-M shortcut as the other
     * checks.
     */
    public static boolean CheckPermissionCamera(Activity Activity) {
        if (Activity == null) {
            throw new RuntimeException("Before comparing permissions you need to call Nammu.init(context)");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(Activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                CommonLog.DebugLog("CheckPermission", "Permission is not granted");
                return false;
            } else {
                CommonLog.DebugLog("CheckPermission", "Permission granted " + Build.VERSION.SDK_INT);
                return true;
            }
        } else {
            CommonLog.DebugLog("CheckPermission", "Permission granted " + Build.VERSION.SDK_INT);
            return true;
        }

    }

    public static void RequestPermissionCamera(Activity Activity, int REQUEST) {
        ActivityCompat.requestPermissions(Activity, new String[]{Manifest.permission.CAMERA}, REQUEST);
    }

    public static boolean CheckPermissionSettingCamera(Activity Activity) {
        // With one permission the all-rationale rule reduces to this: no rationale for CAMERA
        // gives true (open settings), and a rationale gives false.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(Activity, Manifest.permission.CAMERA)) {
            CommonLog.DebugLog("CheckPermission", "Open Settins");
            return true;
        }
        return false;
    }

}
