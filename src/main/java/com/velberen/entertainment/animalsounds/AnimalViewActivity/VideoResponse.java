/*
 * The page fields are plain ints, 0 until set; videos is null until set.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.List;

/**
 * One page of the video list, as the server sends it.
 */
public class VideoResponse {
    public List<Video> videos;
    public int totalPages;
    public int currentPage;
}
