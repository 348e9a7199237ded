// Stand-in for the image loader's configuration and its builder, whose fields the caller fills.
package com.e.a.b;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class e_2 {
    final ExecutorService c;
    final ExecutorService d;
    final com.e.a.a.b.c n;
    final com.e.a.a.a.a o;
    final com.e.a.b.d.a q;
    final com.e.a.b.b.a r;
    final c_2 s;

    // The byte only tells this constructor apart; it carries nothing
    public e_2(a builder, byte unused) {
        c = builder.c;
        d = builder.d;
        n = builder.n;
        o = builder.o;
        q = builder.q;
        r = builder.r;
        s = builder.s;
    }

    public static class a {
        public final Context b;
        // executor for downloads, executor for images already in the disk cache
        public ExecutorService c;
        public ExecutorService d;
        // set when c or d was supplied by the caller
        public boolean e;
        public boolean f;
        public int g_3 = 3;
        public int h = Thread.NORM_PRIORITY - 2;
        // wrap the memory cache so it keeps one bitmap per image
        public boolean i;
        // the executors take the newest task first
        public boolean j;
        // memory cache size in bytes, 0 picks one from the memory class
        public int k;
        // disk cache limits in bytes and files, 0 for none
        public long l;
        public int m;
        public com.e.a.a.b.c n;
        public com.e.a.a.a.a o;
        public com.e.a.a.a.b.b p;
        public com.e.a.b.d.a q;
        public com.e.a.b.b.a r;
        public c_2 s;
        // log images that fail to decode
        public boolean t;

        public a(Context context) {
            b = context.getApplicationContext();
        }
    }
}
