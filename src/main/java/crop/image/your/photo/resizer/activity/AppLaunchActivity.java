/*
 * Splash screen that shows the app name, fades in the logo, and after a fixed delay opens
 * MainActivity. The delayed launch is posted to a Handler owned by the activity, and it runs on
 * its own timer whether or not the fade has ended. onDestroy clears that Handler, so a splash
 * destroyed before the delay never starts MainActivity.
 */
package crop.image.your.photo.resizer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import crop.image.your.photo.resizer.R;
import crop.image.your.photo.resizer.common.animation.AnimationMyClass;

public class AppLaunchActivity extends AppCompatActivity {
    private Activity activity;
    /**
     * Delay in milliseconds before leaving the splash; 3000 is three seconds.
     */
    private int TimeOut = 3000;
    private LinearLayout llLaunchLogo;
    private TextView tvAppName;
    /**
     * Built while the activity is constructed on the main thread, so the posted launch runs on the
     * UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_launch);
        activity = AppLaunchActivity.this;
        InitComponent();
    }

    private void InitComponent() {
        llLaunchLogo = findViewById(R.id.llLaunchLogo);
        tvAppName = findViewById(R.id.tvAppName);
        tvAppName.setText(getString(R.string.app_name));
        Animation animation = AnimationMyClass.AnimationFadIn(activity);
        llLaunchLogo.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaches the finished fade so the logo no longer holds the animation.
                llLaunchLogo.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        handler.postDelayed(() -> {
            startActivity(new Intent(activity, MainActivity.class));
            // Also finishes activities below this one with the same affinity, so Back from
            // MainActivity cannot return to the splash.
            finishAffinity();
        }, TimeOut);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, including the delayed launch.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
