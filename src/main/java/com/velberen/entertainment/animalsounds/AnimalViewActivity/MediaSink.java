/*
 * Interface for a named destination that receives media buffers from a source, along with the
 * recorded length so far and stream flags, and accepts a playback listener.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.nio.ByteBuffer;

public interface MediaSink {
	public void write(MediaSource mediaSource,ByteBuffer buffer, long recordingCurrentLength, StreamFlags streamFlags );
    public void setPlaybackListener(PlaybackListener listener);
    public String getName();

}
