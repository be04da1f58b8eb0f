package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * Extends Encoder of Resource<T> and adds a create step taking Options.
 */
public interface RequestFactory<T> extends Encoder<Resource<T>> {
    EncodeStrategy create(Options options);
}
