// Replacement for the auto image slider's indicator animation choice (the library is not served).
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    /** The selected dot stretches toward the next page while a page is dragged. */
    WORM
}
