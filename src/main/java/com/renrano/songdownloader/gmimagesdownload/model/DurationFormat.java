/*
 * Turns a millisecond count into clock-style text.
 */
package com.renrano.songdownloader.gmimagesdownload.model;

public final class DurationFormat {
    /**
     * Hours show only above zero and minutes are unpadded: 3725000 gives "1:2:05", 65000 gives
     * "1:05".
     */
    public static String formatDuration(long time) {
        int hr = (int) (time / 3600000);
        time %= 3600000;
        int mn = (int) time / 60000;
        time %= 60000;
        int sec = (int) time / 1000;


        return ((hr > 0 ? hr + ":" : "") + mn + ":") + (sec < 10 ? "0" + String.valueOf(sec) : String.valueOf(sec));
    }
}
