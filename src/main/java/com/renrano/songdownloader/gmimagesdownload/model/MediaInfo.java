/*
 * Holds one media item's name, path, duration and album as public strings set by the constructor.
 */
package com.renrano.songdownloader.gmimagesdownload.model;

public final class MediaInfo {
    public String name;
    public String path;
    public String duration;
    public String album;

    public MediaInfo(String name, String path, String duration, String album) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.album = album;
    }
}
