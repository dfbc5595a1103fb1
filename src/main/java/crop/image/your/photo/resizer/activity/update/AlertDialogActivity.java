/*
 * Hosts the update-complete dialog by handing itself to UpdateAppConstant; it sets no layout of
 * its own.
 */
package crop.image.your.photo.resizer.activity.update;

import android.app.Activity;
import android.os.Bundle;

public class AlertDialogActivity extends Activity {

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        UpdateAppConstant.popupSnackBarForCompleteUpdateAlert(this);



    }

}
