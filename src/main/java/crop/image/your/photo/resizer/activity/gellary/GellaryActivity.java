/*
 * Shows the device's MediaStore images grouped by folder: a horizontal folder list, plus a
 * staggered grid of the selected folder's images. Tapping an image opens PhotoCropActivity with
 * its path. On create, an AsyncTask scans MediaStore in the background into the static
 * folderImageList. Back on the UI thread, it selects the first folder, builds both adapters, and
 * switches between the grid and the empty view. Folder taps from GalleryFolderAdapter swap the
 * grid's data through callImageList. An adaptive banner sized to its container is loaded when a
 * network is available, and its AdView follows the activity's pause, resume and destroy.
 */
package crop.image.your.photo.resizer.activity.gellary;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import crop.image.your.photo.resizer.activity.crop.PhotoCropActivity;
import crop.image.your.photo.resizer.adapter.gellary.GalleryFolderAdapter;
import crop.image.your.photo.resizer.adapter.gellary.GalleryImageAdapter;
import crop.image.your.photo.resizer.common.Constant;
import crop.image.your.photo.resizer.common.Log.CommonLog;
import crop.image.your.photo.resizer.common.Utils;
import crop.image.your.photo.resizer.common.filework.FileSaveCreate;
import crop.image.your.photo.resizer.getStarted.TestInfo;
import crop.image.your.photo.resizer.model.gellary.ImageModel;

import java.io.File;
import java.util.ArrayList;

public class GellaryActivity extends AppCompatActivity implements View.OnClickListener, GalleryFolderAdapter.FolderClickList, GalleryImageAdapter.GalleryImageList {

    private Activity activity = null;
    private RecyclerView rvGalleryFolder, rvImageList;
    private LinearLayout llEmptyHistory, llProgress;
    private ImageView ivBack;
    private ImageView ivEmptyLogo;
    private GalleryFolderAdapter galleryFolderAdapter;
    private GalleryImageAdapter galleryImageAdapter;
    private TextView tvEmptyMessage, tvTitleBar;
    /**
     * Static list shared through the class and reset before each scan; each ImageModel holds one
     * folder name and that folder's image paths in cursor order, newest first.
     */
    public static ArrayList<ImageModel> folderImageList;
    /**
     * Set by the folder search in openGallery for each cursor row; it keeps its last value between
     * rows.
     */
    private boolean folderFound;
    /**
     * Paths currently in the grid, always a fresh copy of the selected folder's list; callHideShow
     * uses its size to pick the grid or the empty view.
     */
    private ArrayList<String> allImage;
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gellary);
        activity = GellaryActivity.this;
        if (Utils.isNetworkAvailable(this)) {
            callAdaptiveBanner();
        }
        InitToolbar();
        InitComponents();
    }

    private void InitToolbar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        ivBack.setOnClickListener(this);
        tvTitleBar.setText(getString(R.string.gellary));
    }

    private void InitComponents() {
        allImage = new ArrayList<>();
        rvGalleryFolder = findViewById(R.id.rvGalleryFolder);
        rvImageList = findViewById(R.id.rvImageList);
        llEmptyHistory = findViewById(R.id.llEmptyHistory);
        llProgress = findViewById(R.id.llProgress);
        ivEmptyLogo = findViewById(R.id.ivEmptyLogo);
        tvEmptyMessage = findViewById(R.id.tvEmptyMessage);
        // Folders scroll horizontally while images use a staggered grid.
        Constant.RecycleViewHorizontalLayoutManager(activity, rvGalleryFolder);
        Constant.RecycleViewStaggeredGridLayoutManager(activity, rvImageList);
        folderImageList = new ArrayList<>();

        // The empty view's icon and text are set before the scan so they are ready if nothing is
        // found.
        emptyViewSet();
        getAllPhoto();
    }


    private void emptyViewSet() {
        ivEmptyLogo.setImageResource(R.drawable.ic_empty_hourglass);
        tvEmptyMessage.setText("No data fount");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * onPreExecute resets the list and shows the progress view, doInBackground runs the MediaStore
     * scan off the UI thread, and onPostExecute builds the adapters on the UI thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            openGallery();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            llProgress.setVisibility(View.GONE);
            // Because the query sorts by DATE_TAKEN descending, folder 0 is the folder holding the
            // newest-dated image, and it is selected first. With no folders, neither adapter is
            // created and allImage stays empty.
            if (folderImageList != null && folderImageList.size() > 0) {
                folderImageList.get(0).setSelected(true);
                // Copies the folder's paths so the grid's list is separate from the ImageModel's
                // list.
                allImage = new ArrayList<>();
                allImage.addAll(folderImageList.get(0).getAllImage());
                galleryImageAdapter = new GalleryImageAdapter(activity, allImage);
                galleryImageAdapter.RegisterInterface(GellaryActivity.this);
                rvImageList.setAdapter(galleryImageAdapter);
                galleryFolderAdapter = new GalleryFolderAdapter(activity, folderImageList);
                galleryFolderAdapter.RegisterInterface(GellaryActivity.this);
                rvGalleryFolder.setAdapter(galleryFolderAdapter);
            }

            // Runs in both cases; with nothing found, the empty view is shown.
            callHideShow();
        }

        @Override
        protected void onPreExecute() {
            folderImageList = new ArrayList<>();

            llProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }


    private void getAllPhoto() {
        folderImageList = new ArrayList<>();
        AsyncTaskRunner task = new AsyncTaskRunner();
        task.execute("");
    }


    /**
     * Walks every external image row, newest first, and groups paths by BUCKET_DISPLAY_NAME. Rows
     * with no folder name, rows in the app's own save folder, null paths, .gif files and files
     * missing on disk are all skipped. Each row does a linear search over the folders found so
     * far, so the cost grows with rows times folders.
     */
    private void openGallery() {

        Uri uriExternal = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        final Cursor cursor = getApplicationContext().getContentResolver().query(uriExternal, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (cursor != null) {

            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int i = 0;
            while (cursor.moveToNext()) {

                String folder_name = cursor.getString(column_index_folder_name);

                if (folder_name != null && !TextUtils.isEmpty(folder_name)) {
                    // Images in the app's own output folder are left out of the picker.
                    if (!TextUtils.equals(folder_name, FileSaveCreate.WORK_SAVE_FOLDER_NAME)) {
                        String absolutePathOfImage = cursor.getString(column_index_data);
                        // Matches by folder name; on a match, i holds that folder's index for the
                        // append below.
                        for (int j = 0; j < folderImageList.size(); j++) {
                            if (folderImageList.get(j).getStringFolder().equals(cursor.getString(column_index_folder_name))) {
                                folderFound = true;
                                i = j;
                                break;
                            } else {
                                folderFound = false;
                            }
                        }
                        // Appends to an existing folder by copying its list, adding the path, and
                        // setting the copy back.
                        if (folderFound && absolutePathOfImage != null && !absolutePathOfImage.toLowerCase().endsWith(".gif") && new File(absolutePathOfImage).exists()) {
                            ArrayList<String> f_list = new ArrayList<>(folderImageList.get(i).getAllImage());
                            f_list.add(absolutePathOfImage);
                            folderImageList.get(i).setAllImage(f_list);
                        } else {
                            // Reached for a new folder, or for an existing folder whose path was
                            // null, a gif or missing; only a new folder with a usable file gets an
                            // entry here.
                            ArrayList<String> f_list = new ArrayList<>();

                            if (absolutePathOfImage != null) {
                                // Takes the text from the last dot, e.g. "/x/pic.JPG" gives
                                // ".JPG"; with no dot, lastIndexOf is -1, so Math.max keeps the
                                // whole path and it cannot equal ".gif".
                                String ext = absolutePathOfImage.substring(Math.max(0, absolutePathOfImage.lastIndexOf(".")));
                                String extension = ext.trim();
                                if (!extension.equalsIgnoreCase(".gif")) {
                                    if (new File(absolutePathOfImage).exists()) {
                                        f_list.add(absolutePathOfImage);
                                        ImageModel obj_model = new ImageModel();
                                        obj_model.setStringFolder(cursor.getString(column_index_folder_name));
                                        obj_model.setAllImage(f_list);
                                        folderImageList.add(obj_model);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            cursor.close();
        }

    }

    /**
     * Clears every folder's selected flag, marks the tapped one, and redraws the whole folder list
     * before loading that folder's images into the grid.
     */
    @Override
    public void galleryClick(ImageModel imageModel, int position) {
        for (int p = 0; p < folderImageList.size(); p++) {
            folderImageList.get(p).setSelected(false);
        }
        folderImageList.get(position).setSelected(true);
        galleryFolderAdapter.notifyDataSetChanged();
        callImageList(position);
    }


    /**
     * Replaces allImage with a copy of the folder's paths and pushes it to the existing image
     * adapter, which must already have been built by onPostExecute.
     */
    void callImageList(int position) {
        allImage = new ArrayList<>();
        allImage.addAll(folderImageList.get(position).getAllImage());
        galleryImageAdapter.updateData(allImage);
        callHideShow();
    }


    /**
     * A folder with no images shows llEmptyHistory in place of the grid.
     */
    private void callHideShow() {
        if (allImage.size() > 0) {
            rvImageList.setVisibility(View.VISIBLE);
            llEmptyHistory.setVisibility(View.GONE);
        } else {
            rvImageList.setVisibility(View.GONE);
            llEmptyHistory.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends the same "FilePathString" and CHECK_FROM extras that ChooseImageActivity uses for its
     * crop screen.
     */
    @Override
    public void imageClick(String filePath, int position) {
        Intent intent = new Intent(activity, PhotoCropActivity.class);
        intent.putExtra("FilePathString", filePath);
        intent.putExtra("CHECK_FROM", "GellaryActivity");
        someActivityResultLauncher.launch(intent);
    }

    /**
     * Registered as a field initializer so it exists before the activity reaches STARTED; it only
     * checks for RESULT_OK.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                }
            });


    // biggest banner
    private void callAdaptiveBanner() {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(TestInfo.testDeviceId).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }

    /**
     * Called when leaving the activity
     */

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, resumed after super.onResume, and destroyed
        // before super.onDestroy; each step is skipped if loadBanner never ran.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a new AdView each time and clears the container first, so it never holds more than
     * one banner. The size is set before loadAd; the listener only logs events.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(activity);
        adView.setAdUnitId(getString(R.string.adaptive_banner));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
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
     * Converts the container width from pixels to dp for the adaptive size, and falls back to the
     * full screen width when the container still reports 0.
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
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, a 1080 px container at density 2.75 gives 392.7, which the cast truncates
        // to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
