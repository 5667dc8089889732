// Stand-in for Google Mobile Ads' VideoController (the SDK is not served): no ad has video.
package com.google.android.gms.ads;

public final class VideoController {

    public boolean hasVideoContent() {
        return false;
    }
}
