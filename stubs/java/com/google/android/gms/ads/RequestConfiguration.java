// Stand-in for Google Mobile Ads' RequestConfiguration (com.google.android.gms.ads): ad request settings (here
// the test devices), which the stand-in MobileAds has no use for.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
