/*
 * Lists the files saved in the app's work folder as a staggered grid, newest first, and shows an
 * empty-state panel when there are none. Tapping an image stores its adapter position and opens
 * PhotoDetailActivity through an activity-result launcher. An OK result means the file was
 * deleted, so the entry at that stored position is removed and the grid and empty state are
 * refreshed. When the network is available, an adaptive banner is loaded after the ad container
 * has been laid out, and the lifecycle overrides pass pause, resume and destroy on to that banner.
 */
package crop.image.your.photo.resizer.activity.mywork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.adapter.myWork.MyWorkAdapter;
import crop.image.your.photo.resizer.common.Constant;
import crop.image.your.photo.resizer.common.Log.CommonLog;
import crop.image.your.photo.resizer.common.Utils;
import crop.image.your.photo.resizer.common.filework.FileSaveCreate;
import crop.image.your.photo.resizer.getStarted.TestInfo;
import crop.image.your.photo.resizer.model.mywork.MyWorkModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class MyWorkActivity extends AppCompatActivity implements View.OnClickListener, MyWorkAdapter.MyWorkList {

    private Activity activity = null;
    private RecyclerView rvMyWork;
    private ImageView ivBack;
    private TextView tvTitleBar;
    private File rootFile = null;
    /**
     * List passed to MyWorkAdapter. The result callback removes items from it in place and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<MyWorkModel> myWorkModels = new ArrayList<>();
    private MyWorkAdapter myWorkAdapter = null;
    /**
     * Adapter position of the last tapped image. imageClick sets it before launching the detail
     * screen, and the result callback reads it to know which entry to drop.
     */
    private int position = 0;
    private LinearLayout llEmptyHistory;
    private ImageView ivEmptyLogo;
    private TextView tvEmptyMessage;
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        activity = MyWorkActivity.this;
        InitToolbar();
        InitComponents();
    }

    private void InitToolbar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        ivBack.setOnClickListener(this);
        tvTitleBar.setText(getString(R.string.my_work));
    }

    private void InitComponents() {
        myWorkModels = new ArrayList<>();
        rvMyWork = findViewById(R.id.rvMyWork);
        Constant.RecycleViewStaggeredGridLayoutManager(activity, rvMyWork);
        // Must run before CallRefreshData, because that method ends in callHideShowEmpty, which
        // toggles the llEmptyHistory view bound here.
        emptyViewSet();
        rootFile = new File(activity.getExternalFilesDir(null) + "/" + FileSaveCreate.WORK_SAVE_FOLDER_NAME);
        CallRefreshData(rootFile);
        // The banner is requested only when Utils reports a network. Otherwise adView stays null
        // and the lifecycle overrides skip it.
        if (Utils.isNetworkAvailable(activity)) {
            callAdaptiveBanner();
        }
    }

    private void emptyViewSet() {
        llEmptyHistory = findViewById(R.id.llEmptyHistory);
        ivEmptyLogo = findViewById(R.id.ivEmptyLogo);
        tvEmptyMessage = findViewById(R.id.tvEmptyMessage);
        ivEmptyLogo.setImageResource(R.drawable.ic_empty_hourglass);
        tvEmptyMessage.setText("No data fount");
    }

    /**
     * Registered as a field initializer so registration happens before the activity reaches
     * STARTED, which the AndroidX result API requires. The detail screen returns RESULT_OK only
     * after deleting the file; any other result leaves the list untouched.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // There are no request codes
                    if (myWorkModels.size() > 0) {
                        myWorkModels.remove(position);
                    }
                    if (myWorkAdapter != null) {
                        myWorkAdapter.notifyDataSetChanged();
                    }
                    // Once the last item is removed, the grid is hidden and the empty panel is
                    // shown.
                    callHideShowEmpty();
                }
            });


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    /**
     * Fills myWorkModels from the folder's entries. A missing folder or a path that is not a
     * directory leaves the list empty, so the empty panel is shown.
     */
    private void CallRefreshData(File rootFile) {
        if (rootFile != null && rootFile.isDirectory()) {
            File[] listFile = rootFile.listFiles();
            if (listFile.length > 0) {
                // Sorts oldest first by lastModified, then the list is reversed below so the
                // newest comes first: times 100, 300, 200 sort to 100, 200, 300 and end up as 300,
                // 200, 100.
                Arrays.sort(listFile, new Comparator<File>() {
                    public int compare(File f1, File f2) {
                        return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                    }
                });
                for (File file : listFile) {
                    String path = file.getPath();
                    String fileName = file.getName();
                    // Every entry of the folder becomes a model with its boolean flag false;
                    // entries are not filtered by type.
                    myWorkModels.add(new MyWorkModel(fileName, path, false));
                }
            }
        }
        CommonLog.DebugLog("myWorkModelsSize==> ", myWorkModels.toString());
        // The adapter is created only when there is at least one item. With an empty folder
        // rvMyWork gets no adapter, which the null check in the result callback allows for.
        if (myWorkModels.size() > 0) {
            Collections.reverse(myWorkModels);
            myWorkAdapter = new MyWorkAdapter(activity, myWorkModels);
            myWorkAdapter.RegisterInterface(this);
            rvMyWork.setAdapter(myWorkAdapter);
        }
        callHideShowEmpty();
    }

    @Override
    public void imageClick(MyWorkModel myWorkModel, int position) {
        this.position = position;
        Intent intent = new Intent(MyWorkActivity.this, PhotoDetailActivity.class);
        intent.putExtra("ALL_DATA", myWorkModel);
        intent.putExtra("CHECK_FROM", "MyWorkActivity");
        someActivityResultLauncher.launch(intent);
    }

    /**
     * Exactly one of the grid and the empty panel is visible, decided by whether myWorkModels has
     * entries.
     */
    private void callHideShowEmpty() {
        if (myWorkModels.size() > 0) {
            rvMyWork.setVisibility(View.VISIBLE);
            llEmptyHistory.setVisibility(View.GONE);
        } else {
            rvMyWork.setVisibility(View.GONE);
            llEmptyHistory.setVisibility(View.VISIBLE);
        }
    }

    private void callAdaptiveBanner() {
        // The completion callback is empty, so the banner load below does not wait for
        // initialization.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The test device IDs from TestInfo make those devices receive test ads.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(TestInfo.testDeviceId)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainerView = findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until after the container is laid out, so getAdSize can read a
        // real width instead of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }

    @Override
    public void onPause() {
        // adView is null until loadBanner runs, so each lifecycle override checks it first.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a new AdView on each call; removeAllViews keeps the container holding just this one.
     */
    private void loadBanner() {
        adView = new AdView(activity);
        adView.setAdUnitId(getString(R.string.adaptive_banner));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener only logs ad events; nothing else on the screen reacts to them.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                CommonLog.InfoLog("Banner Ads", " onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                CommonLog.InfoLog("Banner Ads", " onAdFailedToLoad " + adError.getMessage());
            }

            @Override
            public void onAdOpened() {
                CommonLog.InfoLog("Banner Ads", " onAdOpened ");
            }

            @Override
            public void onAdClicked() {
                CommonLog.InfoLog("Banner Ads", " onAdClicked ");
            }

            @Override
            public void onAdClosed() {
                CommonLog.InfoLog("Banner Ads", " onAdClosed ");
            }
        });
    }

    /**
     * Converts the container width in pixels to dp for the anchored adaptive size: 1080 px at
     * density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Falls back to the full display width when the container still reports a width of 0.
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
