/*
 * Gathers static helpers for the soft keyboard, a network check and a single app-wide progress
 * dialog. isNetworkAvailable writes its intermediate and final results into public static flags,
 * so those flags describe only its most recent call. ShowProgressDialog and HideProgressDialog
 * share one static Dialog. Show creates it only when none is showing, and hide dismisses it and
 * drops the reference, so calls are expected to be paired around each piece of work.
 */
package crop.image.your.photo.resizer.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import crop.image.your.photo.resizer.R;

public class Utils {
    /**
     * Cached flags from the last isNetworkAvailable call; read them only after calling it.
     */
    public static boolean wifiNetworkConnecetd, mobileNetworkConnecetd, wifiNetwork, mobileNetwork;
    public static boolean isNetAvailable;

    public static Dialog SpinKitProgressDialog;

    public static void hideKeyBoard(EditText edittext, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    /**
     * Same as the EditText overload, since the window token of any attached view is enough to hide
     * the keyboard.
     */
    public static void hideKeyBoard(View edittext, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    public static void showKeyBoard(View edittext, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edittext, 0);
    }

    public static void showKeyBoard(EditText edittext, Activity activity) {
        // Focus is taken first so the keyboard targets this field, and then the cursor is moved to
        // the end of its text.
        edittext.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edittext, 0);
        edittext.setSelection(edittext.getText().length());
    }

    public static boolean isNetworkAvailable(Context ctx) {
        isNetAvailable = false;
        // The early returns for a null context or service reset only isNetAvailable; the other
        // four flags keep their values from the previous call.
        if (ctx == null)
            return isNetAvailable;

        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return isNetAvailable;
        }
        mobileNetwork = false;
        wifiNetwork = false;
        mobileNetworkConnecetd = false;
        wifiNetworkConnecetd = false;
        NetworkInfo mobileNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mobileNetInfo != null) {
            mobileNetwork = mobileNetInfo.isAvailable();
        }
        if (wifiNetInfo != null) {
            wifiNetwork = wifiNetInfo.isAvailable();
        }
        // Connection state is read only when at least one type is available. E.g. Wi-Fi available
        // and connecting gives true even when mobile info is absent.
        if (wifiNetwork || mobileNetwork) {
            if (mobileNetInfo != null) {
                mobileNetworkConnecetd = mobileNetInfo.isConnectedOrConnecting();
            }
            if (wifiNetInfo != null) {
                wifiNetworkConnecetd = wifiNetInfo.isConnectedOrConnecting();
            }
        }
        if (mobileNetworkConnecetd || wifiNetworkConnecetd) {
            isNetAvailable = true;
        }
        return isNetAvailable;
    }

    public static void ShowProgressDialog(Activity activity) {
        try {
            // Returns at once if a dialog is already on screen, so repeated calls never stack
            // dialogs.
            if (SpinKitProgressDialog != null && SpinKitProgressDialog.isShowing())
                return;
            SpinKitProgressDialog = new Dialog(activity);
            SpinKitProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            SpinKitProgressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            SpinKitProgressDialog.setContentView(R.layout.progress);
            SpinKitProgressDialog.getWindow().setBackgroundDrawable
                    (new ColorDrawable(android.graphics.Color.TRANSPARENT));
            SpinKitProgressDialog.getWindow().setDimAmount(0.3F);
            // Not cancelable, so back presses and outside taps leave it up; only
            // HideProgressDialog removes it.
            SpinKitProgressDialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copies the window's current attributes before overriding width and height, which
            // keeps the dim and other settings just applied.
            layoutParams.copyFrom(SpinKitProgressDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            SpinKitProgressDialog.getWindow().setAttributes(layoutParams);
            SpinKitProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void HideProgressDialog() {
        try {
            if (SpinKitProgressDialog != null && SpinKitProgressDialog.isShowing()) {
                SpinKitProgressDialog.dismiss();
                // Clearing the reference drops the held Activity and lets the next
                // ShowProgressDialog build a fresh dialog.
                SpinKitProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
