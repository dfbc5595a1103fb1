/*
 * Walks the user through missing storage and camera permissions one page at a time in a
 * non-swipeable pager, then finishes with a result for the caller. Pages are built only when the
 * launch source is "MainActivity", which is also the default. There is one page for each
 * permission the PermissionFun checks report as missing, and with no pages the screen finishes at
 * once as allowed. The Allow button requests the current page's permission; a grant removes that
 * page, and when none remain the screen finishes with RESULT_OK. A denial either asks again or
 * offers a bottom sheet leading to the app's system settings, and on return from there the storage
 * check alone decides the result.
 */
package crop.image.your.photo.resizer.activity.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.adapter.permission.PermissionScannerAdapter;
import crop.image.your.photo.resizer.common.Log.CommonLog;
import crop.image.your.photo.resizer.common.WholeAppKey;
import crop.image.your.photo.resizer.common.permission.PermissionFun;
import crop.image.your.photo.resizer.model.permission.PermissionListModel;
import crop.image.your.photo.resizer.view.NonSwipeableViewPager;

import java.util.ArrayList;

public class PermissionAllowActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = null;
    /**
     * Defaults to "MainActivity", so a launch without the WholeAppKey.WHERE_FROM_PERMISSION extra
     * still builds permission pages.
     */
    private String WhereFromCome = "MainActivity";
    private RelativeLayout rlBack;
    /**
     * Read by onBackPressed to decide whether the caller gets RESULT_OK.
     */
    private boolean PermissionAllAllow = false;
    private NonSwipeableViewPager vpScannerPermission;
    private TextView tvAllow;
    private ArrayList<PermissionListModel> permissionListModels;
    /**
     * Separate request codes let onRequestPermissionsResult tell a storage request (page type "A")
     * from a camera request (page type "B").
     */
    private int REQUEST_CODE_A = 1007, REQUEST_CODE_B = 1008;
    private PermissionScannerAdapter permissionScannerAdapter;
    private BottomSheetDialog bottomSheetDialogPermission = null;
    /**
     * Request code for the system settings screen, matched in onActivityResult.
     */
    private int PERMISSION_SETTING = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_allow);
        activity = this;
        InitGetIntentData();
        InitToolbar();
        InitComponents();
    }

    //region InitGetIntentData InitToolbar
    private void InitGetIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(WholeAppKey.WHERE_FROM_PERMISSION)) {
                WhereFromCome = intent.getStringExtra(WholeAppKey.WHERE_FROM_PERMISSION);
            }
        }
    }

    private void InitToolbar() {
        rlBack = findViewById(R.id.rlBack);
        rlBack.setOnClickListener(this);
    }

    private void InitComponents() {
        vpScannerPermission = findViewById(R.id.vpScannerPermission);
        tvAllow = findViewById(R.id.tvAllow);
        tvAllow.setOnClickListener(this);
        CallSetAllPermissionUserAction();
    }

    private void CallSetAllPermissionUserAction() {
        permissionListModels = new ArrayList<>();

        boolean permissionReadWriteExternal = PermissionFun.CheckPermissionReadWriteExternalStorageGL(activity);
        StringBuilder msgCallPermission = new StringBuilder();
        msgCallPermission.append("Allow ").append(getString(R.string.app_name_final)).append(" ").append("to access photo,media and file on your device for photo crop from gallery?");

        // Any other WhereFromCome value adds no pages, so the list stays empty and the activity
        // finishes at once as allowed.
        if (TextUtils.equals(WhereFromCome, "MainActivity")) {

            if (!permissionReadWriteExternal) {
                // The type strings "A" and "B" are the keys CallPermissionRequest uses to choose
                // which permission to request.
                permissionListModels.add(new PermissionListModel("Read Write external storage", msgCallPermission.toString(),
                        "A", false, R.drawable.ic_baseline_storage));
            }

            if (!PermissionFun.CheckPermissionCamera(activity)) {
                String appName = getString(R.string.app_name_final);
                permissionListModels.add(new PermissionListModel("Camera permission", "Allow " + appName + " to access camera your device for photo crop?",
                        "B", false, R.drawable.ic_home_storage));
            }

        }

        // Check PermissionSize
        if (permissionListModels.size() > 0) {
            permissionScannerAdapter = new PermissionScannerAdapter(activity, permissionListModels);
            vpScannerPermission.setAdapter(permissionScannerAdapter);
        } else {
            // PermissionAllAllow is set before onBackPressed so this immediate finish from
            // onCreate returns RESULT_OK.
            PermissionAllAllow = true;
            onBackPressed();
        }
    }

    //endregion

    //region Click
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                onBackPressed();
                break;
            case R.id.tvAllow:
                // Requests only the visible page's permission, and only if that entry is not
                // already marked granted. With no pages left, as CallNotify arranges, Allow
                // finishes with RESULT_OK.
                if (permissionListModels.size() > 0) {
                    int position = vpScannerPermission.getCurrentItem();
                    if (!permissionListModels.get(position).isPermissionGranted()) {
                        CallPermissionRequest(position);
                    }
                } else {
                    PermissionAllAllow = true;
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intentResult = new Intent();
        if (PermissionAllAllow) {
            intentResult.putExtra("PERMISSION", "Allow");
            setResult(Activity.RESULT_OK, intentResult);
        } else {
            intentResult.putExtra("PERMISSION", "De Allow");
        }
        finish();
    }

    //endregion

    //region Call Permission
    private void CallPermissionRequest(int position) {
        try {
            // The bounds check covers a pager position past the end of the list; any exception is
            // printed and the tap does nothing.
            if (permissionListModels.size() > position) {
                PermissionListModel permissionListModel = permissionListModels.get(position);
                String permissionGroup = permissionListModel.getPermissionType();
                if (TextUtils.equals(WhereFromCome, "MainActivity")) {
                    if (TextUtils.equals(permissionGroup, "A")) {
                        // Storage Permission
                        PermissionFun.RequestPermissionReadWriteStorageGL(activity, REQUEST_CODE_A);
                    } else if (TextUtils.equals(permissionGroup, "B")) {
                        // Camera Permission
                        PermissionFun.RequestPermissionCamera(activity, REQUEST_CODE_B);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both codes follow the same pattern. If the permission is now held, CallNotify moves on;
        // if not, the PermissionFun settings check chooses between the settings bottom sheet and
        // asking again. The request is repeated after each denial as long as that check stays
        // false.
        if (requestCode == REQUEST_CODE_A) {
            if (PermissionFun.CheckPermissionSettingGL(activity)) {
                if (!PermissionFun.CheckPermissionReadWriteExternalStorageGL(activity)) {
                    CallPermissionDialog();
                } else {
                    CallNotify();
                }
            } else {
                if (!PermissionFun.CheckPermissionReadWriteExternalStorageGL(activity)) {
                    PermissionFun.RequestPermissionReadWriteStorageGL(activity, REQUEST_CODE_A);
                } else {
                    CallNotify();
                }
            }
        } else if (requestCode == REQUEST_CODE_B) {
            if (PermissionFun.CheckPermissionSettingCamera(activity)) {
                if (!PermissionFun.CheckPermissionCamera(activity)) {
                    CallPermissionDialog();
                } else {
                    CallNotify();
                }
            } else {
                if (!PermissionFun.CheckPermissionCamera(activity)) {
                    PermissionFun.RequestPermissionCamera(activity, REQUEST_CODE_B);
                } else {
                    CallNotify();
                }
            }
        }
    }

    //endregion

    private void CallNotify() {
        // Removes the entry for the current page, taking it to be the one just granted, then sets
        // the adapter again so the pager redraws from the shortened list.
        int position = vpScannerPermission.getCurrentItem();
        if (permissionListModels.size() > 0) {
            permissionListModels.remove(position);
            permissionScannerAdapter.notifyDataSetChanged();
            vpScannerPermission.setAdapter(permissionScannerAdapter);
        }
        // With nothing left, performClick goes through the empty-list branch of onClick, which
        // sets PermissionAllAllow and finishes with RESULT_OK.
        if (permissionListModels.size() <= 0) {
            tvAllow.performClick();
        }
        CommonLog.DebugLog("position", "" + permissionListModels.size());
    }

    //region Permission Settings Dialog
    private void CallPermissionDialog() {
        // Dismissing any open sheet first keeps at most one bottom sheet showing.
        hideCallPermissionDialog();
        View viewPermission = getLayoutInflater().inflate(R.layout.dialog_permission_ui, null);
        bottomSheetDialogPermission = new BottomSheetDialog(activity, R.style.SheetDialog);
        bottomSheetDialogPermission.setContentView(viewPermission);
        ImageView ivCancel = viewPermission.findViewById(R.id.ivCancel);
        TextView tvNoThanks = viewPermission.findViewById(R.id.tvNoThanks);
        TextView tvYeahSure = viewPermission.findViewById(R.id.tvYeahSure);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCallPermissionDialog();
            }
        });
        tvNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCallPermissionDialog();
            }
        });
        tvYeahSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's system details page; the return arrives in onActivityResult
                // with PERMISSION_SETTING.
                hideCallPermissionDialog();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                activity.startActivityForResult(intent, PERMISSION_SETTING);
            }
        });
        bottomSheetDialogPermission.show();
    }

    private void hideCallPermissionDialog() {
        if (bottomSheetDialogPermission != null) {
            bottomSheetDialogPermission.cancel();
            // Clearing the reference after cancel makes a second call do nothing.
            bottomSheetDialogPermission = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_SETTING) {
            // After settings, only CheckPermissionReadWriteExternalStorageAll decides the result,
            // not the camera check, and the activity finishes either way.
            PermissionAllAllow = PermissionFun.CheckPermissionReadWriteExternalStorageAll(activity);
            onBackPressed();
        }
    }

    //endregion
}
