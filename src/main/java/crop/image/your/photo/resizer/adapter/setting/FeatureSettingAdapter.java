/*
 * Lists SettingModel entries as rows of logo and name, and forwards a tap on a row to the
 * ClickSetting listener registered through RegisterInterface. The adapter keeps the caller's list
 * as given and reads it on every bind and count. Changes to that list therefore show only after
 * the caller notifies the adapter. Taps made before a listener is registered are dropped.
 */
package crop.image.your.photo.resizer.adapter.setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.model.setting.SettingModel;

import java.util.ArrayList;

public class FeatureSettingAdapter extends RecyclerView.Adapter<FeatureSettingAdapter.MyViewHolder> {

    private Activity activity;
    private ArrayList<SettingModel> adapterArrayList;
    public ClickSetting clickSetting;

    public void RegisterInterface(ClickSetting clickSetting) {
        this.clickSetting = clickSetting;
    }

    public FeatureSettingAdapter(Activity activity, ArrayList<SettingModel> adapterArrayList) {
        this.activity = activity;
        this.adapterArrayList = adapterArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.raw_app_setting_feature, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final SettingModel allData = adapterArrayList.get(position);
        // getSettingLogo is passed to setImageResource, so it must be a drawable resource id.
        holder.ivSettingLogo.setImageResource(allData.getSettingLogo());
        holder.tvTitle.setText(allData.getSettingName());

        // A new listener is set on every bind so that a recycled holder reports its current row's
        // model, and position is the bind-time value.
        holder.llFeatureSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickSetting != null)
                    clickSetting.ClickSettingValue(allData, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return adapterArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSettingLogo;
        private TextView tvTitle;
        private LinearLayout llFeatureSetting;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ivSettingLogo = itemView.findViewById(R.id.ivSettingLogo);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            llFeatureSetting = itemView.findViewById(R.id.llFeatureSetting);
        }
    }

    /**
     * Callback receiving the tapped model and its bind-time position.
     */
    public interface ClickSetting {
        public void ClickSettingValue(SettingModel settingModel, int pos);
    }
}
