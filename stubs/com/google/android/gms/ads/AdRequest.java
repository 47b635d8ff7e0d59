// Stand-in for the ad service's AdRequest: its SDK is served by no registry here. No ad is
// requested from anywhere, so it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The agent string is dropped here, while the library's builder records it on the request
         * it builds.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
