/*
 * Shows image thumbnails in a grid or list from a list of file paths. Each non-blank path is
 * loaded into its row's image view, and a tap passes the path and position to the registered
 * listener. updateData replaces the contents in place and refreshes every row.
 */
package crop.image.your.photo.resizer.adapter.gellary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.common.Constant;

import java.io.File;
import java.util.ArrayList;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.MyViewHolder> {

    public GalleryImageList galleryImageList;

    public void RegisterInterface(GalleryImageList galleryImageList) {
        this.galleryImageList = galleryImageList;
    }

    public interface GalleryImageList {
        void imageClick(String stringPath, int position);
    }

    private Activity activity;
    private ArrayList<String> stringArrayList;

    public GalleryImageAdapter(Activity activity, ArrayList<String> imageArrayList) {
        this.activity = activity;
        this.stringArrayList = imageArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemRow = LayoutInflater.from(activity).inflate(R.layout.raw_gellary_list, viewGroup, false);
        return new MyViewHolder(itemRow);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final String allData = stringArrayList.get(position);
        // Only paths that are non-null and not blank after trimming get a thumbnail and a click
        // handler.
        if (allData != null && allData.trim().length() > 0) {
            File file = new File(allData);

            Constant.FilePathToLoadImage(activity, file, holder.ivThumb);

            holder.rlMina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GalleryImageAdapter.this.galleryImageList != null) {
                        galleryImageList.imageClick(allData, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return stringArrayList.size();
    }

    /**
     * Clears the held list, which is the caller's constructor list, and then copies into it. If
     * the same list object is passed here, clear() empties it first and no rows remain.
     */
    public void updateData(ArrayList<String> imageArrayList) {
        stringArrayList.clear();
        stringArrayList.addAll(imageArrayList);
        // Refreshes all rows, since there is no per-item diff.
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

}
