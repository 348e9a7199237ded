// Stand-in for the HTTP request library's HTTP stack: opens the connection for a url.
package com.a.a.a;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface i {
    HttpURLConnection a(String url) throws IOException;
}
