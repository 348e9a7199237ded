// Stand-in for the support library's palette targets (vibrant, muted, light and dark kinds). This
// palette gives every target the same swatch, so the targets carry no settings.
package android.support.v7.d;

public final class c {

    public static final c a = new c();
    public static final c b = new c();
    public static final c c = new c();
    public static final c d = new c();
    public static final c e = new c();
    public static final c f = new c();

    private c() {
    }
}
