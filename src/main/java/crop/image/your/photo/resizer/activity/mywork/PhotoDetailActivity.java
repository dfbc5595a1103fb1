/*
 * Shows one saved image from the model passed in by MyWorkActivity and lets the user delete its
 * file. A successful delete sets RESULT_OK and finishes, which tells the caller to drop the entry
 * at the position it stored. Going back sets no result.
 */
package crop.image.your.photo.resizer.activity.mywork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.common.Constant;
import crop.image.your.photo.resizer.common.Log.CommonLog;
import crop.image.your.photo.resizer.model.mywork.MyWorkModel;

import java.io.File;

public class PhotoDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = null;
    private ImageView ivBack, ivResult, ivDelete;
    private TextView tvTitleBar;
    private MyWorkModel myWorkModel;
    private String checkFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        activity = PhotoDetailActivity.this;
        InitGetIntent();
        InitToolbar();
        InitComponents();
    }

    private void InitGetIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras come from MyWorkActivity.imageClick. Without an intent, myWorkModel
            // stays null, so no image is loaded and delete does nothing.
            myWorkModel = (MyWorkModel) intent.getSerializableExtra("ALL_DATA");
            checkFrom = intent.getStringExtra("CHECK_FROM");
        }
    }

    private void InitToolbar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        // The toolbar's ivSave view is reused as the delete button: it is made visible, given the
        // delete icon, and matched by R.id.ivSave in onClick.
        ivDelete = findViewById(R.id.ivSave);
        ivDelete.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvTitleBar.setText(getString(R.string.details));
        ivDelete.setImageResource(R.drawable.ic_delete);
    }

    private void InitComponents() {
        ivResult = findViewById(R.id.ivResult);
        if (myWorkModel != null) {
            File file = new File(myWorkModel.getDownloadPath());
            Constant.FilePathToLoadImage(activity, file, ivResult);
        }
    }

    //region Click
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        } else if (view.getId() == R.id.ivSave) {
            // RESULT_OK is set only when the file exists and delete() returns true. A missing file
            // or a failed delete leaves the screen open with no result, so the list in
            // MyWorkActivity keeps the entry.
            if (myWorkModel != null) {
                File file = new File(myWorkModel.getDownloadPath());
                if (file.exists()) {
                    if (file.delete()) {
                        CommonLog.DebugLog("File Deleted: ", file.getPath());
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        CommonLog.DebugLog("File not Deleted: ", file.getPath());
                    }
                }
            }
        }
    }

    //endregion
}
