// Stand-in for the track metadata connector's callback: receives the track data.
package com.c.a.a;

public interface g {
    void a(c data);
}
