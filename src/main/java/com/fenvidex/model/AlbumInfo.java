/*
 * Plain mutable holder for one album's id, names and song count.
 */
package com.fenvidex.model;

public final class AlbumInfo {
    public long id;
    public String albumName;
    public String artistName;
    public int songCount;
}
