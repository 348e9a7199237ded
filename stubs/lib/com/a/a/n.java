// Stand-in for the HTTP request library's request queue: each request runs on its own thread.
package com.a.a;

import com.a.a.a.c;
import com.a.a.a.l;

public class n {
    private final c network;

    public n(c network) {
        this.network = network;
    }

    public l a(final l request) {
        Thread thread = new Thread(() -> request.a(network), "request");
        thread.setDaemon(true);
        thread.start();
        return request;
    }
}
