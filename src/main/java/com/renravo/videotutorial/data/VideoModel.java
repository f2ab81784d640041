/*
 * Mutable holder pairing a video title with a position stored as a long; the constructor sets
 * both, and each has its own getter and setter.
 */
package com.renravo.videotutorial.data;

public class VideoModel {
    private String mTitle;
    private long mPosition;

    public VideoModel(final String title, final long position) {
        mTitle = title;
        mPosition = position;
    }

    public long getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setPosition(long position) {
        mPosition = position;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
