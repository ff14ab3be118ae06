// Stand-in for the Google Mobile Ads banner size (com.google.android.gms.ads.AdSize), under the
// shortened name g.g.b.b.a.g_2 AdSizeHelper calls it by: a width and height in dp, the standard
// banner g_4, the invalid size o, and the flag d that AdSizeHelper sets on the size it picks.
package g.g.b.b.a;

public final class g_2 {

    /** The standard 320x50 banner. */
    public static final g_2 g_4 = new g_2(320, 50);

    /** The invalid size, used when the screen size cannot be read. */
    public static final g_2 o = new g_2(0, 0);

    private final int width;
    private final int height;

    /** Marks a size computed for the container (an adaptive size) rather than a fixed one. */
    public boolean d;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
