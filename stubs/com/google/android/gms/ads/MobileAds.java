// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: no ad server, every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes at once, unlike the SDK.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    /** With no ad server, the test devices change nothing. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
