/*
 * Plain mutable record of one song's ids, tags, file path, size and duration; selected starts
 * false.
 */
package com.fenvidex.model;

public final class SongInfo {
    public long id;
    public long size;
    public int trackNumber;
    public String title, artist, album;
    public int position;
    public long albumId;
    public String path;
    public boolean selected = false;
    public String duration;
    public long artistId;
    public int songCount;
}
