/*
 * Static view helpers: one loads the fade-in animation resource for an activity, the other briefly
 * tints an image view to mark a press and then tints it white.
 */
package crop.image.your.photo.resizer.common.animation;

import android.app.Activity;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import crop.image.your.photo.resizer.R;

public class AnimationMyClass {

    public static Animation AnimationFadIn(Activity activity) {
       return AnimationUtils.loadAnimation(activity, R.anim.fade_in);
    }

    public static void ImagePressColorChangedEffect(final Activity activity, final ImageView ImageView) {
        ImageView.setColorFilter(ContextCompat.getColor(activity, R.color.title_text_clr));
        // After 300 ms the tint becomes white. Handler() binds to the calling thread's looper, so
        // this must be called from a thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageView.setColorFilter(ContextCompat.getColor(activity, R.color.white));
            }
        }, 300);
    }
}
