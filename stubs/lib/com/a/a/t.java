// Stand-in for the HTTP request library's error: a failed request (bad status or I/O failure).
package com.a.a;

public class t extends Exception {
    public t(String message) {
        super(message);
    }

    public t(Throwable cause) {
        super(cause);
    }
}
