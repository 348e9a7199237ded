// Stand-in for the support library's Pair: two values, fields a and b.
package android.support.v4.e;

public class j<F, S> {

    public final F a;
    public final S b;

    public j(F first, S second) {
        a = first;
        b = second;
    }
}
