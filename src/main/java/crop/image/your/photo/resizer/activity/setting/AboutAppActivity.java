/*
 * Shows an about screen. onCreate inflates the layout, sets up the toolbar's back icon and title,
 * then fills the developer and version labels from string resources and build constants. A tap on
 * the back icon reaches onClick and runs the normal back navigation.
 */
package crop.image.your.photo.resizer.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import crop.image.your.photo.resizer.BuildConfig;
import crop.image.your.photo.resizer.R;

public class AboutAppActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitleBar;
    private Activity activity;
    private TextView tvAppName, tvDevelopBy, tvVersionName;

    public AboutAppActivity() {
        activity = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        activity = this;

        // Both init steps run after setContentView because findViewById needs the inflated layout.
        InitToolbar();
        InitComponents();
    }

    private void InitToolbar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        ivBack.setOnClickListener(this);
        tvTitleBar.setText(getString(R.string.about_app));
    }

    private void InitComponents() {
        tvAppName = findViewById(R.id.tvAppName);
        tvDevelopBy = findViewById(R.id.tvDevelopBy);
        tvVersionName = findViewById(R.id.tvVersionName);

        String strVersion = getString(R.string.version);
        tvDevelopBy.setText(getString(R.string.developed_by));
        // Joins the version prefix, version name and version code, e.g. prefix P, name 1.2, code 7
        // gives "P 1.2 (7)".
        tvVersionName.setText(strVersion + " " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
