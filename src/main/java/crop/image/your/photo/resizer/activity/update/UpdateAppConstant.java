/*
 * Shows a fixed update-success dialog built from an inflated layout. Its OK button closes the
 * dialog, starts the launch screen and finishes the calling activity.
 */
package crop.image.your.photo.resizer.activity.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.activity.AppLaunchActivity;

public class UpdateAppConstant {
    /**
     * The context must be an Activity, because the OK handler casts it in order to finish it.
     */
    public static void popupSnackBarForCompleteUpdateAlert(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.popus_app_update, null);
        TextView tvUpdateTitle = alertLayout.findViewById(R.id.tvUpdateTitle);
        TextView tvUpdateMessage = alertLayout.findViewById(R.id.tvUpdateMessage);
        TextView tvOkUpdate = alertLayout.findViewById(R.id.tvOkUpdate);

        tvUpdateTitle.setText("Update Successfully");
        tvUpdateMessage.setText("Application Update Successfully");
        tvOkUpdate.setText("OK");


        builder.setView(alertLayout);

        final AlertDialog dialog = builder.create();
        // Together with setCancelable(false), this means neither an outside touch nor back closes
        // the dialog; only OK does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        tvOkUpdate.setOnClickListener(v -> {
            dialog.cancel();
            context.startActivity(new Intent(context, AppLaunchActivity.class));
            ((Activity) context).finish();
        });

        dialog.show();
    }
}
