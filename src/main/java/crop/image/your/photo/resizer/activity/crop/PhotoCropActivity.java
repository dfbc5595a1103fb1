/*
 * Opens the image whose path arrives in the "FilePathString" extra in a cropping view. A tap on
 * the save icon crops it, writes the result to a new ".jpg" temp file in a work folder under the
 * app's external files directory, and finishes with RESULT_OK. onCreate has to read the intent
 * before InitComponents runs, because the load builds its Uri from filePathString. Each load, crop
 * or save failure goes through CallError, which logs the error, shows a toast and finishes the
 * screen without setting a result, so the caller sees the default RESULT_CANCELED.
 */
package crop.image.your.photo.resizer.activity.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brilerix.myphoto.CropImageView;
import com.brilerix.myphoto.callback.CropCallback;
import com.brilerix.myphoto.callback.LoadCallback;
import com.brilerix.myphoto.callback.SaveCallback;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.common.Constant;
import crop.image.your.photo.resizer.common.Log.CommonLog;
import crop.image.your.photo.resizer.common.filework.FileSaveCreate;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoCropActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = null;
    private ImageView ivBack, ivSave;
    private TextView tvTitleBar;
    private CropImageView cropImageView;
    /**
     * Stays empty when the intent has no "FilePathString" extra, and InitComponents then builds
     * its Uri from an empty path.
     */
    private String filePathString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);
        activity = PhotoCropActivity.this;
        // This runs ahead of InitComponents so that the path is set before the image load starts.
        InitGetIntent();
        InitToolbar();
        InitComponents();
    }

    private void InitGetIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("FilePathString")) {
            filePathString = intent.getStringExtra("FilePathString");
        }
    }

    private void InitToolbar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        ivSave = findViewById(R.id.ivSave);
        ivSave.setVisibility(View.VISIBLE);
        ivSave.setContentDescription(getString(R.string.save));
        ivBack.setOnClickListener(this);
        ivSave.setOnClickListener(this);
        tvTitleBar.setText(getString(R.string.crop));
    }

    private void InitComponents() {
        cropImageView = findViewById(R.id.cropImageView);
        // The load reports back through callbacks; onError closes the screen with the
        // image_load_failed message, so an unreadable file never leaves an empty crop screen open.
        cropImageView.startLoad(Uri.fromFile(new File(filePathString)), new LoadCallback() {
            @Override
            public void onSuccess() {
                CommonLog.DebugLog("Crop load: ", filePathString);
            }

            @Override
            public void onError(Throwable e) {
                CallError(e, R.string.image_load_failed);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        } else if (view.getId() == R.id.ivSave) {
            CallSaveCropImage();
        }
    }

    private void CallSaveCropImage() {
        // Saving takes two asynchronous stages: startCrop hands back the cropped bitmap, and then
        // startSave writes it to a file made by createWorkFile. Only the save's onSuccess sets
        // RESULT_OK and finishes. All three failure points (crop error, work file creation, save
        // error) report crop_save_failed.
        cropImageView.startCrop(new CropCallback() {
            @Override
            public void onSuccess(Bitmap cropped) {
                try {
                    cropImageView.startSave(cropped, Uri.fromFile(createWorkFile()), new SaveCallback() {
                        @Override
                        public void onSuccess(Uri outputUri) {
                            CommonLog.DebugLog("Crop saved: ", outputUri.toString());
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            CallError(e, R.string.crop_save_failed);
                        }
                    });
                } catch (IOException e) {
                    CallError(e, R.string.crop_save_failed);
                }
            }

            @Override
            public void onError(Throwable e) {
                CallError(e, R.string.crop_save_failed);
            }
        });
    }

    private File createWorkFile() throws IOException {
        // The work folder sits under getExternalFilesDir(null); the crop test expects saved files
        // in its "Photo crop" folder there.
        File folder = new File(activity.getExternalFilesDir(null) + "/" + FileSaveCreate.WORK_SAVE_FOLDER_NAME);
        // mkdirs runs only when the folder is not already a directory. If it returns false, for
        // example because a plain file has that name, the save stops with an IOException.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Can't make " + folder);
        }
        // The timestamp only has seconds precision, so two saves in the same second share a
        // prefix. createTempFile adds a unique part between the prefix and ".jpg", which keeps the
        // names from colliding.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).format(new Date());
        return File.createTempFile("CROP_" + timeStamp + "_", ".jpg", folder);
    }

    private void CallError(Throwable e, int message) {
        // String.valueOf turns a null throwable into "null" instead of failing while logging.
        CommonLog.DebugLog("Crop error: ", String.valueOf(e));
        Constant.ShowCustomToast(activity, getString(message));
        finish();
    }
}
