// Stand-in for the HTTP request library's string request: fetches the url (UTF-8 body) and answers
// the listener, or the error listener, on the main thread.
package com.a.a.a;

import android.os.Handler;
import android.os.Looper;

import com.a.a.o;
import com.a.a.t;

import java.nio.charset.StandardCharsets;

public class l {
    private final String url;
    private final o.b<String> listener;
    private final o.a errorListener;

    public l(String url, o.b<String> listener, o.a errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    // Runs on the queue's thread
    public void a(c network) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            String response = new String(network.a(url), StandardCharsets.UTF_8);
            mainHandler.post(() -> listener.a(response));
        } catch (t error) {
            mainHandler.post(() -> errorListener.a(error));
        }
    }
}
