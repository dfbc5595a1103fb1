/*
 * Loads one interstitial ad into a static field and shows it on request, reporting outcomes
 * through a single registered callback. RegisterInterface must run first, because load failures
 * and every ShowAds outcome call that callback directly. Loading finishes asynchronously in
 * onAdLoaded. A dismissal or a failure to show clears the field, so each loaded ad is shown at
 * most once, and LoadInitAds must run again before the next ShowAds.
 */
package crop.image.your.photo.resizer.getStarted;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import crop.image.your.photo.resizer.common.Log.CommonLog;

/**
 * The interstitial gate: loads an interstitial ad and shows it before a screen opens.
 */
public class InitAdsImageCrop {

    public interface InitAdsCallBack {
        void AdsDismissed();

        void onAdFailedToLoad();

        void AdsOnError();
    }

    /**
     * Only one listener is held; registering again replaces the previous one.
     */
    private static InitAdsCallBack initAdsCallBack;
    static InterstitialAd interstitialAd;

    public static void RegisterInterface(InitAdsCallBack callBack) {
        initAdsCallBack = callBack;
    }

    /**
     * A failed load clears any earlier ad and tells the callback. A successful load tells the
     * callback nothing, so callers learn of success only when ShowAds finds the ad.
     */
    public static void LoadInitAds(Activity activity, String adUnitId) {
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                CommonLog.InfoLog("InterstitialAds", loadAdError.getMessage());
                initAdsCallBack.onAdFailedToLoad();
            }
        });
    }

    public static void ShowAds(Activity activity) {
        // This branch is also taken when ShowAds runs before the asynchronous load has finished.
        if (interstitialAd == null) {
            initAdsCallBack.AdsOnError();
            return;
        }
        // Both outcomes clear the ad before calling back, so a callback that reloads starts with
        // no stale ad held.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                initAdsCallBack.AdsDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                interstitialAd = null;
                initAdsCallBack.AdsOnError();
            }
        });
        interstitialAd.show(activity);
    }
}
