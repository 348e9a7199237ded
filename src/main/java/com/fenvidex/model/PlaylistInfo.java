/*
 * Plain mutable holder for one playlist's id, name, counts and position.
 */
package com.fenvidex.model;

public final class PlaylistInfo {
    public long id;
    public String name;
    public int songCount;
    public int albumCount;
    public int position;
}
