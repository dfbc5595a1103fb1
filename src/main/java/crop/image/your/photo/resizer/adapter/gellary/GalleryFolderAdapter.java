/*
 * Lists gallery folder names in a RecyclerView. Each row is inflated from a layout and bound from
 * an ImageModel. A selected folder shows its underline and the enabled text colour; others hide
 * the underline and use the disabled colour. Taps are forwarded to a listener registered through
 * RegisterInterface.
 */
package crop.image.your.photo.resizer.adapter.gellary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.common.WidgetUpdateColor;
import crop.image.your.photo.resizer.model.gellary.ImageModel;

import java.util.ArrayList;

public class GalleryFolderAdapter extends RecyclerView.Adapter<GalleryFolderAdapter.MyViewHolder> {

    /**
     * Until a listener is registered it stays null, and row taps are ignored.
     */
    public FolderClickList folderClickList;

    public void RegisterInterface(FolderClickList folderClickList) {
        this.folderClickList = folderClickList;
    }

    public interface FolderClickList {
        void galleryClick(ImageModel data, int position);
    }

    private Activity activity;
    /**
     * Kept as the same list the caller passed, so changes made outside show up after the next
     * notify.
     */
    private ArrayList<ImageModel> folderImageList;

    public GalleryFolderAdapter(Activity activity, ArrayList<ImageModel> folderImageList) {
        this.activity = activity;
        this.folderImageList = folderImageList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemRow = LayoutInflater.from(activity).inflate(R.layout.raw_gellary_folder_menu, viewGroup, false);
        return new MyViewHolder(itemRow);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final ImageModel model = folderImageList.get(position);
        holder.tvFolderName.setText(model.getStringFolder());

        // Both branches set visibility and colour, because recycled holders keep the state of
        // their last row.
        if (model.isSelected()) {
            holder.llLine.setVisibility(View.VISIBLE);
            WidgetUpdateColor.TextColorUpdate(activity, holder.tvFolderName, R.color.menu_enable);
        } else {
            // INVISIBLE rather than GONE keeps the underline's space, so selected and unselected
            // rows line up.
            holder.llLine.setVisibility(View.INVISIBLE);
            WidgetUpdateColor.TextColorUpdate(activity, holder.tvFolderName, R.color.menu_disable);
        }

        holder.llMainFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GalleryFolderAdapter.this.folderClickList != null) {
                    // position is the index captured at bind time and is passed back along with
                    // the model.
                    folderClickList.galleryClick(model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folderImageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFolderName;
        private LinearLayout llLine, llMainFolder;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvFolderName = itemView.findViewById(R.id.tvFolderName);
            llLine = itemView.findViewById(R.id.llLine);
            llMainFolder = itemView.findViewById(R.id.llMainFolder);
        }
    }
}
