/*
 * Checks the interstitial gate's callbacks in three cases: a failed load, a show with no ad, and a
 * show of an ad that is dismissed. The registered listener appends each callback's name to calls,
 * so the assertions check both which callbacks fire and in what sequence.
 */
package crop.image.your.photo.resizer.getStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import crop.image.your.photo.resizer.AppTestBase;
import crop.image.your.photo.resizer.activity.setting.AboutAppActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class InitAdsImageCropTest extends AppTestBase {
    /**
     * Per-test log of callback names, in the order they arrive.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void gateHandsOnFailedLoadNoAdAndDismissedAd() {
        Activity activity = start(AboutAppActivity.class, null);
        InitAdsImageCrop.RegisterInterface(new InitAdsImageCrop.InitAdsCallBack() {
            @Override
            public void AdsDismissed() {
                calls.add("dismissed");
            }

            @Override
            public void onAdFailedToLoad() {
                calls.add("failed");
            }

            @Override
            public void AdsOnError() {
                calls.add("error");
            }
        });
        InitAdsImageCrop.LoadInitAds(activity, "unit");
        // The load failure is posted on the main looper one second later, so the clock is advanced
        // two seconds to deliver it before showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With no ad loaded, ShowAds is expected to report AdsOnError, which gives failed then
        // error.
        InitAdsImageCrop.ShowAds(activity);
        assertEquals(List.of("failed", "error"), calls);

        // This ad keeps the callback it is given and fires dismissal at once on show. ShowAds must
        // therefore set the callback before calling show, or show would use a null callback.
        InitAdsImageCrop.interstitialAd = new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdDismissedFullScreenContent();
            }
        };
        InitAdsImageCrop.ShowAds(activity);
        assertEquals(List.of("failed", "error", "dismissed"), calls);
        // After dismissal, the static ad field is expected to be cleared.
        assertNull(InitAdsImageCrop.interstitialAd);
    }
}
