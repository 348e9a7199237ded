// Stand-in for the HTTP request library's HttpURLConnection stack; https connections get the given
// socket factory. Plain url.openConnection(), so the JVM proxy settings apply.
package com.a.a.a;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class j implements i {
    private final SSLSocketFactory sslSocketFactory;

    public j(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public HttpURLConnection a(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        return connection;
    }
}
