// Stand-in for the HTTP request library's network: fetches a url's body through the stack; a
// non-2xx status or an IOException becomes the error.
package com.a.a.a;

import com.a.a.t;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class c {
    private final i stack;

    public c(i stack) {
        this.stack = stack;
    }

    public byte[] a(String url) throws t {
        try {
            HttpURLConnection connection = stack.a(url);
            try {
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    throw new t("HTTP status " + status + " for " + url);
                }
                try (InputStream in = connection.getInputStream()) {
                    return in.readAllBytes();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new t(e);
        }
    }
}
