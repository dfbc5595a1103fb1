/*
 * Shows a settings list and acts on taps. SetSettingData builds the rows and a fresh adapter, and
 * this activity registers as the adapter's click callback. ClickSettingValue dispatches on each
 * row's id string: sharing, rating, privacy policy, the about screen or feedback. After a rating
 * is stored, the list is rebuilt without the rate row.
 */
package crop.image.your.photo.resizer.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.adapter.setting.FeatureSettingAdapter;
import crop.image.your.photo.resizer.common.Constant;
import crop.image.your.photo.resizer.common.SettingComponents;
import crop.image.your.photo.resizer.db.SharedPreData;
import crop.image.your.photo.resizer.model.setting.SettingModel;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, FeatureSettingAdapter.ClickSetting {

    private ImageView ivBack;
    private TextView tvTitleBar;
    private Activity activity;

    private RecyclerView rvSetting;
    /**
     * Replaced with a new list on every SetSettingData call.
     */
    private ArrayList<SettingModel> settingModels = new ArrayList<>();
    private FeatureSettingAdapter featureSettingAdapter = null;


    public SettingActivity() {
        activity = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        activity = this;

        InitToolbar();
        InitComponents();
    }

    private void InitToolbar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        ivBack.setOnClickListener(this);
        tvTitleBar.setText(getString(R.string.setting));
    }

    private void InitComponents() {
        rvSetting = findViewById(R.id.rvSetting);
        Constant.RecycleViewLinearLayoutManager(activity, rvSetting);
        // The rows are built after the RecyclerView has been set up, so the adapter attaches to a
        // ready view.
        SetSettingData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }


    /**
     * Each call builds a new list and a new adapter and swaps it in, so repeated calls never add
     * duplicate rows.
     */
    private void SetSettingData() {
        settingModels = new ArrayList<>();
        settingModels.add(new SettingModel(R.drawable.ic_setting_share, getString(R.string.invite_friends), "1", "SHARE_APP"));
        // The rate row appears only while no rating value is stored; any stored non-empty text
        // hides it.
        if (TextUtils.isEmpty(SharedPreData.getAppRating())) {
            settingModels.add(new SettingModel(R.drawable.ic_setting_rate, getString(R.string.rate_and_review), "2", "RATE_APP"));
        }
        settingModels.add(new SettingModel(R.drawable.ic_setting_privacy_policy, getString(R.string.privacy_policy), "3", "PRIVACY_POLICY"));
        settingModels.add(new SettingModel(R.drawable.ic_setting_about_us, getString(R.string.about_app), "4", "ABOUT_APP"));
        // Clicks are dispatched by the third argument, the id, so this row goes to the feedback
        // branch, not the rate branch.
        settingModels.add(new SettingModel(R.drawable.ic_setting_feedback, getString(R.string.feedback), "5", "RATE_APP"));


        featureSettingAdapter = new FeatureSettingAdapter(activity, settingModels);
        featureSettingAdapter.RegisterInterface(this);
        rvSetting.setAdapter(featureSettingAdapter);


    }

    /**
     * Dispatch uses only the row's id string; the position argument is not read, and an unknown id
     * does nothing.
     */
    @Override
    public void ClickSettingValue(SettingModel settingModel, int position) {
        String strID = settingModel.getSettingId();
        if (TextUtils.equals(strID, "1")) {
            SettingComponents.ShareApplication(activity);
        } else if (TextUtils.equals(strID, "2")) {
            SettingComponents.RateApplicationRedirectPlayStore(activity);
            // The flag must be stored before the rebuild, or SetSettingData would add the rate row
            // again.
            SharedPreData.SetAppRating("YesRated");
            SetSettingData();
        } else if (TextUtils.equals(strID, "3")) {
            SettingComponents.OpenPrivacyPolicyUrl(activity);
        } else if (TextUtils.equals(strID, "4")) {
            Intent intent = new Intent(activity, AboutAppActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals(strID, "5")) {
            SettingComponents.FeedBackApplication(activity);
        }
    }
}
