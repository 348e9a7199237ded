// Stand-in for the HTTP request library's factory of request queues.
package com.a.a.a;

import android.content.Context;

import com.a.a.n;

import javax.net.ssl.HttpsURLConnection;

public final class m {
    public static n a(Context context) {
        return a(context, new c(new j(HttpsURLConnection.getDefaultSSLSocketFactory())));
    }

    public static n a(Context context, c network) {
        return new n(network);
    }
}
