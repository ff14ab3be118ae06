// Stand-in for the Google Mobile Ads banner size (com.google.android.gms.ads.AdSize): a width and
// height in dp, the invalid size INVALID, and the flag AdSizeHelper sets on the size it picks.
package com.google.android.gms.ads;

public final class AdSize {

    /** The invalid size, used when the screen size cannot be read. */
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;

    /** Marks a size computed for the container (an adaptive size) rather than a fixed one. */
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
