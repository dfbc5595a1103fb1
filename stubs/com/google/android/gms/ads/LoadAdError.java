// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: no ad server, every load answers "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** Answers a load with "no fill" on the main looper a second later, as a network answer would come. */
    public static void postNoFill(Consumer<LoadAdError> listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.accept(new LoadAdError("No fill.")), 1000);
    }
}
