/*
 * Plain mutable holder for one genre's id, name and song count.
 */
package com.fenvidex.model;

public final class GenreInfo {
    public long id;
    public String name;
    public int songCount;
}
