/*
 * Lets the user pick an image from the gallery or take a new photo with the camera, then passes
 * the image's file path to PhotoCropActivity. A tap on the photo or camera row records the chosen
 * source in whereFromClick and runs the permission check. Storage and camera permission are both
 * required for either source. When both are granted, CallPermissionGranted routes to the gallery
 * pick or the camera capture. Otherwise PermissionAllowActivity is launched, and the check repeats
 * when it returns RESULT_OK. A gallery result is turned into a filesystem path through a
 * MediaStore query, while a camera capture writes into a file created beforehand whose path is
 * kept in currentPhotoPath.
 */
package crop.image.your.photo.resizer.activity.choose;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.activity.crop.PhotoCropActivity;
import crop.image.your.photo.resizer.activity.permission.PermissionAllowActivity;
import crop.image.your.photo.resizer.common.Constant;
import crop.image.your.photo.resizer.common.Log.CommonLog;
import crop.image.your.photo.resizer.common.Utils;
import crop.image.your.photo.resizer.common.WholeAppKey;
import crop.image.your.photo.resizer.common.permission.PermissionFun;
import crop.image.your.photo.resizer.getStarted.TemplateView;
import crop.image.your.photo.resizer.getStarted.TestInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChooseImageActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = null;
    private ImageView ivBack;
    private TextView tvTitleBar;
    private LinearLayout llPhoto, llCamera;


    private final int PICK_IMAGE_GALLERY = 2;
    private final int TAKE_PICTURE = 3;
    /**
     * File of the most recently picked or captured image, set by both the gallery result and
     * CallCropFunction.
     */
    private File imgFile = null;
    /**
     * Absolute path of the capture file, set by createImageFile before the camera is launched and
     * read by CallCropFunction after it returns; an empty string means no capture file was made.
     */
    private String currentPhotoPath = "";
    /**
     * Holds the resolved text of R.string.photo or R.string.camera; it must be set before the
     * permission check, because CallPermissionGranted compares it against those same strings,
     * possibly after a round trip through PermissionAllowActivity.
     */
    private String whereFromClick = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_image);
        activity = ChooseImageActivity.this;
        InitToolbar();
        InitComponents();
        // The native ad is only requested when a network is available; otherwise the template view
        // is left as the layout defines it.
        if (Utils.isNetworkAvailable(activity)) {
            initNativeBannerAds();
        }
    }

    private void InitToolbar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        ivBack.setOnClickListener(this);
        tvTitleBar.setText(getString(R.string.Choose));
    }

    private void InitComponents() {
        llPhoto = findViewById(R.id.llPhoto);
        llCamera = findViewById(R.id.llCamera);
        llPhoto.setOnClickListener(this);
        llCamera.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.llPhoto: {
                // The source is stored rather than passed along, because the permission flow may
                // leave this screen and resume later through the permission launcher's callback.
                whereFromClick = getString(R.string.photo);
                checkPermissionAfterAction();
                break;
            }
            case R.id.llCamera: {
                whereFromClick = getString(R.string.camera);
                checkPermissionAfterAction();
                break;
            }

        }
    }

    /**
     * Compares case-insensitively against the camera string, so any other value, including the
     * photo string, opens the system picker with ACTION_PICK on external images.
     */
    private void CheckPermissionTo(String WhereFromCliked) {
        if (WhereFromCliked.equalsIgnoreCase(getString(R.string.camera))) {
            dispatchTakePictureIntent();
        } else {
            // open gallery
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            PickPhotoActivityResultLauncher.launch(galleryIntent);
        }
    }


    // CROP ACTIVITY
    private void callCropImage(String FilePathString) {
        // Sends the path under the key "FilePathString" with CHECK_FROM set to "GellaryActivity",
        // the same extras GellaryActivity sends when an image is tapped.
        Intent intent = new Intent(ChooseImageActivity.this, PhotoCropActivity.class);
        intent.putExtra("FilePathString", FilePathString);
        intent.putExtra("CHECK_FROM", "GellaryActivity");
        someActivityResultLauncherS.launch(intent);
    }

    /**
     * Launchers are registered as field initializers, so they exist before the activity reaches
     * STARTED, which registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncherS = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                }
            });

    /**
     * On RESULT_OK, resolves the returned content Uri to a path and opens the crop screen; an
     * empty path or any exception, including a missing DATA column, shows the image_load_failed
     * toast instead. A cancelled pick does nothing.
     */
    private ActivityResultLauncher<Intent> PickPhotoActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    Uri imageUri = data.getData();
                    try {
                        String imagePath = getPathFromURI(imageUri);
                        if (!TextUtils.isEmpty(imagePath)) {
                            imgFile = new File(imagePath);
                            CommonLog.DebugLog("ImageFile: ", imgFile.toString());
                            callCropImage(imagePath);
                        } else {
                            CommonLog.DebugLog("ImageFile: ", "Null");
                            Constant.ShowCustomToast(activity, getString(R.string.image_load_failed));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Constant.ShowCustomToast(activity, getString(R.string.image_load_failed));
                    }
                }
            });

    //get real path from uri
    private String getPathFromURI(Uri contentUri) {
        String res = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        if (activity.getContentResolver() != null) {
            Cursor cursor = activity.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
                // which the gallery callback's catch turns into a toast.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    res = cursor.getString(column_index);
                }
                cursor.close();
            }
        }
        return res;
    }


    /**
     * Does nothing unless some activity can handle ACTION_IMAGE_CAPTURE. The capture file is
     * created first, and its FileProvider content Uri is passed as EXTRA_OUTPUT so the camera
     * writes the full image into it.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                // On IOException, photoFile stays null, so only the toast is shown and the camera
                // is not launched.
                Constant.ShowCustomToast(activity, getString(R.string.camera_file_failed));
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {

                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "crop.image.your.photo.resizer.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                PickCameraActivityResultLauncherS.launch(takePictureIntent);
            }
        }
    }


    /**
     * Builds a prefix such as "JPEG_" plus the timestamp plus "_" (or "taken_picture" if the
     * timestamp is empty). createTempFile appends random digits and ".jpg". The file goes in the
     * app-specific external Pictures folder; if that folder is null, Java's default temp directory
     * is used.
     */
    private File createImageFile() throws IOException {
        String timeStamp = createFileName();
        if (TextUtils.isEmpty(timeStamp)) {
            timeStamp = "taken_picture";
        }
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the camera result can be cropped
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Timestamp made of eight date digits, an underscore, then hours, minutes and seconds
     * separated by underscores, formatted in the device's default locale.
     */
    public String createFileName() {
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault());
        return formatter.format(date);
    }


    ActivityResultLauncher<Intent> PickCameraActivityResultLauncherS = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::CameraActivityResult);

    //camera activity
    private void CameraActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            CallCropFunction();
        }
    }

    /**
     * Opens the crop screen only when a capture path was recorded and the file exists on disk.
     */
    public void CallCropFunction() {
        if (!TextUtils.isEmpty(currentPhotoPath)) {
            imgFile = new File(currentPhotoPath);
            if (imgFile != null && imgFile.exists()) {
                callCropImage(currentPhotoPath);
                CommonLog.DebugLog("ImageFile Camera: ", imgFile.toString());
            }
        }
    }


    // check permission -----------------------------------------------------------

    private void checkPermissionAfterAction() {
        // Both permissions are checked whichever source was tapped, so the gallery path also needs
        // camera permission.
        boolean storageGranted = PermissionFun.CheckPermissionReadWriteExternalStorageGL(activity);
        boolean cameraGranted = PermissionFun.CheckPermissionCamera(activity);
        if (storageGranted && cameraGranted) {
            CallPermissionGranted();

        } else {
            openSomeActivityForResult();
        }
    }

    /**
     * Only the photo and camera strings are recognised; any other value of whereFromClick does
     * nothing.
     */
    private void CallPermissionGranted() {
        if (TextUtils.equals(whereFromClick, getString(R.string.photo))) {
            CheckPermissionTo(getString(R.string.photo));
        } else {
            if (TextUtils.equals(whereFromClick, getString(R.string.camera))) {
                CheckPermissionTo(getString(R.string.camera));
            }
        }
    }

    /**
     * When the permission screen returns RESULT_OK, the permissions are re-checked; if either is
     * still missing, the permission screen is launched again. Any other result code ends the flow.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    boolean storageGranted = PermissionFun.CheckPermissionReadWriteExternalStorageGL(activity);
                    boolean cameraGranted = PermissionFun.CheckPermissionCamera(activity);
                    if (storageGranted && cameraGranted) {
                        CallPermissionGranted();
                    } else {
                        openSomeActivityForResult();
                    }
                }
            });

    public void openSomeActivityForResult() {
        Intent intent = new Intent(activity, PermissionAllowActivity.class);
        intent.putExtra(WholeAppKey.WHERE_FROM_PERMISSION, "MainActivity");
        someActivityResultLauncher.launch(intent);
    }


    // native banner
    private void initNativeBannerAds() {
        MobileAds.initialize(activity, initializationStatus -> {
        });

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(TestInfo.testDeviceId).build();
        MobileAds.setRequestConfiguration(configuration);

        AdLoader adLoader = new AdLoader.Builder(activity, getString(R.string.native_option))
                .forNativeAd(nativeAd -> {
                    TemplateView nativeExitAds = findViewById(R.id.my_template);
                    nativeExitAds.setVisibility(View.VISIBLE);
                    nativeExitAds.setNativeAd(nativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        CommonLog.InfoLog("NativeBanner", loadAdError.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
