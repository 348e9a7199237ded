// Stand-in for the HTTP request library's response listeners.
package com.a.a;

public final class o {
    public interface a {
        void a(t error);
    }

    public interface b<T> {
        void a(T response);
    }
}
