/*
 * Shows a list of MyWorkModel items as image thumbnails loaded from each item's download path, and
 * reports taps on a row to a listener set through RegisterInterface. The adapter keeps the list
 * given to its constructor, and updateData refills that same list before asking RecyclerView to
 * rebind every row. Binding hands the file to Constant.FilePathToLoadImage, which loads it with
 * Glide. The listener may be registered at any time or never, and taps are ignored while it is
 * null.
 */
package crop.image.your.photo.resizer.adapter.myWork;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.common.Constant;
import crop.image.your.photo.resizer.model.mywork.MyWorkModel;

import java.io.File;
import java.util.ArrayList;

public class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.MyViewHolder> {

    private Activity activity;
    private ArrayList<MyWorkModel> myWorkModels;
    public MyWorkList myWorkList;

    public void RegisterInterface(MyWorkList myWorkList) {
        this.myWorkList = myWorkList;
    }

    public MyWorkAdapter(Activity activity,
                         ArrayList<MyWorkModel> myWorkModels) {
        this.activity = activity;
        this.myWorkModels = myWorkModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.raw_gellary_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MyWorkModel allData = myWorkModels.get(position);


        // Rows with a null model or an empty path clear the Glide request and the click listener,
        // because the holder may be recycled from a row that had both.
        if (allData != null && allData.getDownloadPath().length() > 0) {

            File file = new File(allData.getDownloadPath());
            Constant.FilePathToLoadImage(activity, file, holder.ivThumb);

            holder.rlMina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myWorkList != null) {
                        // The position passed on is the one captured at bind time, not read again
                        // at click time.
                        myWorkList.imageClick(allData, position);
                    }
                }
            });
        } else {
            Glide.with(activity).clear(holder.ivThumb);
            holder.rlMina.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return myWorkModels.size();
    }

    public void updateData(ArrayList<MyWorkModel> list) {
        myWorkModels.clear();
        myWorkModels.addAll(list);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumb;
        private RelativeLayout rlMina;

        public MyViewHolder(View itemView) {
            super(itemView);

            ivThumb = itemView.findViewById(R.id.ivThumb);
            rlMina = itemView.findViewById(R.id.rlMina);
        }
    }

    public interface MyWorkList {
        public void imageClick(MyWorkModel myWorkModel, int mainPos);
    }
}
