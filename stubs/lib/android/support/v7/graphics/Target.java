// Stand-in for the support library's palette targets (vibrant, muted, light and dark kinds). This
// palette gives every target the same swatch, so the targets carry no settings.
package android.support.v7.graphics;

public final class Target {

    public static final Target LIGHT_VIBRANT = new Target();
    public static final Target VIBRANT = new Target();
    public static final Target DARK_VIBRANT = new Target();
    public static final Target LIGHT_MUTED = new Target();
    public static final Target MUTED = new Target();
    public static final Target DARK_MUTED = new Target();

    private Target() {
    }
}
