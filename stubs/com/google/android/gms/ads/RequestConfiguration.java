// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: no ad server, every load answers "no fill".
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
