/*
 * Names two banner sizes, SMALL and BIG, as plain constants.
 */
package com.jaltanix.ads;

public enum BannerSize {
    SMALL,
    BIG,
}
