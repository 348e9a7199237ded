// Stand-in for the track metadata connector's data: field `a` the title.
package com.c.a.a;

public class c {
    public final String a;

    public c(String title) {
        a = title;
    }
}
