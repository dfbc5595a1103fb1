// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: no ad server, every load answers "no fill".
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
