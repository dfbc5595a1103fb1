/*
 * Home screen with four tiles: Choose, Gallery and My Work go through InitAdsImageCrop.ShowAds,
 * while Setting opens SettingActivity directly. A tile click stores its name in whereFromClick.
 * Gallery and My Work first confirm storage and camera permissions, launching
 * PermissionAllowActivity for a result when either is missing. Navigation to a tile's screen
 * happens only in the ad callbacks AdsDismissed and AdsOnError, which open the screen matching
 * whereFromClick. onCreate also loads a native ad into a template view when online and starts a
 * flexible Play in-app update check with an install-state listener, and Back opens a confirm-exit
 * dialog.
 */
package crop.image.your.photo.resizer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import crop.image.your.photo.resizer.BuildConfig;
import crop.image.your.photo.resizer.ImageCropApplication;
import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.activity.choose.ChooseImageActivity;
import crop.image.your.photo.resizer.activity.gellary.GellaryActivity;
import crop.image.your.photo.resizer.activity.mywork.MyWorkActivity;
import crop.image.your.photo.resizer.activity.permission.PermissionAllowActivity;
import crop.image.your.photo.resizer.activity.setting.SettingActivity;
import crop.image.your.photo.resizer.common.Log.CommonLog;
import crop.image.your.photo.resizer.common.Utils;
import crop.image.your.photo.resizer.common.WholeAppKey;
import crop.image.your.photo.resizer.common.permission.PermissionFun;
import crop.image.your.photo.resizer.getStarted.InitAdsImageCrop;
import crop.image.your.photo.resizer.getStarted.TemplateView;
import crop.image.your.photo.resizer.getStarted.TestInfo;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, InitAdsImageCrop.InitAdsCallBack {
    private TextView tvTitleBar;
    private Activity activity = null;
    private LinearLayout llSetting, llGellary, llMyWork, llChoose;
    /**
     * Last tapped tile, read by callRedirectFunction when an ad callback arrives; empty or
     * unmatched values open nothing.
     */
    private String whereFromClick = "";
    /**
     * Held so the dialog's buttons can cancel it; reset to null after each cancel.
     */
    private AlertDialog alertDialog = null;
    private String TAG_UPDATE = "update_in_app";
    /**
     * MY_REQUEST_CODE tags the update flow for onActivityResult; IMMEDIATE_OR_FLEXIBLE is assigned
     * in SupportInAppUpdate before the listener or update check reads it.
     */
    private int MY_REQUEST_CODE = 200, IMMEDIATE_OR_FLEXIBLE;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = MainActivity.this;
        // Registers this activity as the ad callback receiver before any tile can trigger an ad.
        initInterstitialAds();
        InitToolbar();
        InitComponents();
        // The native ad is requested only with a network; otherwise the template stays as laid
        // out.
        if (Utils.isNetworkAvailable(activity)) {
            initNativeBannerAds();
        }

        // Creates appUpdateManager, which onDestroy later uses to unregister the install listener.
        SupportInAppUpdate();
    }

    private void InitComponents() {
        llSetting = findViewById(R.id.llSetting);
        llGellary = findViewById(R.id.llGellary);
        llMyWork = findViewById(R.id.llMyWork);
        llChoose = findViewById(R.id.llChoose);
        llSetting.setOnClickListener(this);
        llGellary.setOnClickListener(this);
        llMyWork.setOnClickListener(this);
        llChoose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Setting skips the ad and leaves whereFromClick unchanged.
        switch (v.getId()) {
            case R.id.llChoose:
                whereFromClick = "llChoose";
                InitAdsImageCrop.ShowAds(activity);
                break;
            case R.id.llGellary:
                whereFromClick = "llGellary";
                checkPermissionAfterAction();
                break;
            case R.id.llMyWork:
                whereFromClick = "llMyWork";
                checkPermissionAfterAction();
                break;
            case R.id.llSetting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    private void checkPermissionAfterAction() {
        // Both permissions must be granted; either one missing sends the user to the permission
        // screen.
        boolean result = PermissionFun.CheckPermissionReadWriteExternalStorageGL(activity);
        boolean result_camera = PermissionFun.CheckPermissionCamera(activity);
        if (result && result_camera) {
            CallPermissionGranted();
        } else {
            openSomeActivityForResult();
        }
    }

    private void CallPermissionGranted() {
        InitAdsImageCrop.ShowAds(activity);
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Any other result code, such as backing out, ends the flow without navigating. On
                // OK, the permissions are rechecked, and if they are still missing, the permission
                // screen is launched again. This can repeat for as long as it keeps returning OK.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    boolean result_write = PermissionFun.CheckPermissionReadWriteExternalStorageGL(activity);
                    boolean result_camera = PermissionFun.CheckPermissionCamera(activity);
                    if (result_write && result_camera) {
                        CallPermissionGranted();
                    } else {
                        openSomeActivityForResult();
                    }
                }
            });

    public void openSomeActivityForResult() {
        Intent intent = new Intent(this, PermissionAllowActivity.class);
        // Tells the permission screen which activity launched it.
        intent.putExtra(WholeAppKey.WHERE_FROM_PERMISSION, "MainActivity");
        someActivityResultLauncher.launch(intent);
    }

    private void InitToolbar() {
    }

    private void initInterstitialAds() {
        InitAdsImageCrop.RegisterInterface(MainActivity.this);
        LoadAdMethod();
    }

    /**
     * With no network nothing is requested, including the reloads from AdsDismissed and
     * onAdFailedToLoad.
     */
    private void LoadAdMethod() {
        if (Utils.isNetworkAvailable(activity)) {
            InitAdsImageCrop.LoadInitAds(activity, getString(R.string.init_ads_home));
        }
    }


    /**
     * Requests the next ad, then opens the screen chosen by whereFromClick.
     */
    @Override
    public void AdsDismissed() {
        LoadAdMethod();
        callRedirectFunction();
    }

    /**
     * Only retries the load; navigation waits for AdsDismissed or AdsOnError.
     */
    @Override
    public void onAdFailedToLoad() {
        LoadAdMethod();
    }

    /**
     * Navigates without requesting another ad.
     */
    @Override
    public void AdsOnError() {
        callRedirectFunction();
    }

    /**
     * TextUtils.equals tolerates null, so an empty, null or unmatched value falls through and
     * starts nothing.
     */
    private void callRedirectFunction() {
        if (TextUtils.equals(whereFromClick, "llGellary")) {
            startActivity(new Intent(activity, GellaryActivity.class));
        } else if (TextUtils.equals(whereFromClick, "llMyWork")) {
            startActivity(new Intent(activity, MyWorkActivity.class));
        } else if (TextUtils.equals(whereFromClick, "llChoose")) {
            startActivity(new Intent(activity, ChooseImageActivity.class));
        }
    }

    private void initNativeBannerAds() {

        // The initialization result is ignored, and the ad request below does not wait for it.
        MobileAds.initialize(activity, initializationStatus -> {
        });
        // Devices listed in TestInfo.testDeviceId receive test ads instead of live ones.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(TestInfo.testDeviceId).build();
        MobileAds.setRequestConfiguration(configuration);
        AdLoader adLoader = new AdLoader.Builder(activity, getString(R.string.native_option))
                .forNativeAd(nativeAd -> {
                    // The template becomes visible only once a native ad arrives.
                    TemplateView template = findViewById(R.id.my_template);
                    template.setVisibility(View.VISIBLE);
                    template.setNativeAd(nativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed load is only logged, so the template is never shown.
                        CommonLog.InfoLog("NativeBanner", loadAdError.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onBackPressed() {
        // Back never finishes directly; leaving goes through the dialog's Yes button.
        ExitAppDialog();
    }

    private void ExitAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.dialog_exit_app, null);
        builder.setView(alertLayout);
        alertDialog = builder.create();
        // Neither Back nor an outside touch closes it, so one of the two buttons must be used.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        LinearLayout llYeahSure = alertLayout.findViewById(R.id.llYeahSure);
        LinearLayout llNoThanks = alertLayout.findViewById(R.id.llNoThanks);
        llYeahSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                alertDialog = null;
                // Yes closes the dialog and then finishes this activity.
                finish();
            }
        });
        llNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                alertDialog = null;
            }
        });
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    private void SupportInAppUpdate() {
        // Sets the type of update dialog user sees (flexible)
        IMMEDIATE_OR_FLEXIBLE = AppUpdateType.FLEXIBLE;
        // Uses android.util.Log directly, so this logs even when Logger is disabled.
        Log.e(TAG_UPDATE, "App Version Code: " + BuildConfig.VERSION_CODE);

        // Must exist before the listener registration and update check, since both use it.
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        CheckInstallStateUpdatedListener();
        CheckForUpdateAvailability();
    }

    private void CheckForUpdateAvailability() {
        /*
         * Check if update available or not from play store
         */
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> {
            // Checks that the platform will allow the specified type of update.
            if ((result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                    && result.isUpdateTypeAllowed(IMMEDIATE_OR_FLEXIBLE)) {
                // This activity hosts the flow, so its outcome returns to onActivityResult under
                // MY_REQUEST_CODE. A SendIntentException is only logged, and the app carries on
                // without updating.
                try {
                    appUpdateManager.startUpdateFlowForResult(result, IMMEDIATE_OR_FLEXIBLE, this, MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    Log.e(TAG_UPDATE, "startUpdateFlowForResult: " + e.getMessage());
                }
            }
        });
    }

    private void CheckInstallStateUpdatedListener() {
        /*
         * Prompts for a restart once a non-immediate update has been downloaded
         */
        listener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                // The type was set to FLEXIBLE, so this check passes; with IMMEDIATE, the restart
                // prompt would be skipped.
                if (IMMEDIATE_OR_FLEXIBLE != AppUpdateType.IMMEDIATE) {
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        // After the update is downloaded, request user confirmation to restart the app.
                        ImageCropApplication.popupSnackBarForCompleteUpdate();
                    }
                }
            }
        };
        // Paired with unregisterListener in onDestroy, so no state updates reach this activity
        // after it is destroyed.
        appUpdateManager.registerListener(listener);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in onCreate from the manager.
        appUpdateManager.unregisterListener(listener);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the update flow's result is logged here; it changes no state, and the outcome is
        // informational.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Log.e(TAG_UPDATE, "Update flow Success! Result code: " + resultCode);
            } else {
                Log.e(TAG_UPDATE, "Update flow failed! Result code: " + resultCode);
            }
        }
    }
}
