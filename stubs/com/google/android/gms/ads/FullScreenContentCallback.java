// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: no ad server, every load answers "no fill".
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
