/*
 * Feeds a ViewPager with one page per PermissionListModel, each showing that entry's title,
 * message and logo drawable. Every page view is built fresh in instantiateItem and removed in
 * destroyItem. The view itself is returned as the page key, which is why isViewFromObject compares
 * by identity.
 */
package crop.image.your.photo.resizer.adapter.permission;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.model.permission.PermissionListModel;

import java.util.ArrayList;

public class PermissionScannerAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<PermissionListModel> adapterList;

    public PermissionScannerAdapter(Activity activity, ArrayList<PermissionListModel> adapterList) {
        this.activity = activity;
        this.adapterList = adapterList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PermissionListModel adapterListModel = adapterList.get(position);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated without attaching, because a PagerAdapter must add the page to the container
        // itself, which happens below.
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.raw_permission_ui, container, false);
        TextView tvTitle = layout.findViewById(R.id.tvTitle);
        TextView tvDescription = layout.findViewById(R.id.tvDescription);
        ImageView ivPermission = layout.findViewById(R.id.ivPermission);

        tvTitle.setText(adapterListModel.getPermissionTitle());
        tvDescription.setText(adapterListModel.getPermissionMessage());
        // getPermissionLogo must return a drawable resource id.
        ivPermission.setImageResource(adapterListModel.getPermissionLogo());

        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return adapterList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title shown on the page also serves as the page title.
        return adapterList.get(position).getPermissionTitle();
    }
}
