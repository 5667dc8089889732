// Stand-in for Google Mobile Ads' AdRequest (the SDK is not served): an empty request.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code that every load of these stand-ins reports: the network had no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** The failure that each stand-in load answers with. */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
