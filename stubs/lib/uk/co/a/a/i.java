// Stand-in for the showcase hints library's config: b the delay before each hint (ms), i the gap
// between the target view and its hint (dp).
package uk.co.a.a;

public class i {
    public long b;
    public int i;
}
