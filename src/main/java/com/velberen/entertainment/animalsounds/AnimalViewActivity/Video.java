/*
 * Data object with public fields and matching getters that return the fields unchanged, null
 * included.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * One entry of the video list. videoId is a YouTube video id.
 */
public class Video {
    public String title;
    public String videoId;

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }
}
