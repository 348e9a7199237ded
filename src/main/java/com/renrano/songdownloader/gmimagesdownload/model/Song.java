/*
 * Song record with a public title and download url, assigned directly.
 */
package com.renrano.songdownloader.gmimagesdownload.model;

public final class Song {
    public String title;
    public String url;

}
