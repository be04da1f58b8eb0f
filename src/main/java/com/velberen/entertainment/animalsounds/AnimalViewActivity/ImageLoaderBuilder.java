/*
 * Mutable holder of image loader settings, mostly Glide types: caches, bitmap pool, engine,
 * connectivity monitor, request options and listeners. It has no logic of its own. Values are set
 * directly on the public fields, and the constructor adds nothing beyond the field initializers.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import androidx.collection.ArrayMap;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Map;

/**
 * Holds the settings used to build the image loader.
 */
public final class ImageLoaderBuilder {

    public TaskRunner diskCacheFactory;
    public TaskRunner defaultRequestOptions;
    public DecodeFormat decodeFormat;
    public TaskRunner engineFactory;

    // List of global request listeners
    public List<RequestListener<Object>> defaultListeners;

    /**
     * defaultTransitionOptions and requestOptions start non-null. Other references stay null until assigned.
     */
    public final Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions = new ArrayMap<>();

    public RequestManagerRetriever.RequestManagerFactory requestManagerFactory;
    /**
     * Defaults to 4 when no other count is assigned; nothing here checks that it is positive.
     */
    public int threadCount = 4;

    public BitmapPool bitmapPool;
    public ConnectivityMonitor connectivityMonitor;
    public MemorySizeCalculator memorySizeCalculator;
    /**
     * A fresh RequestOptions, so readers can use it without a null check.
     */
    public RequestOptions requestOptions = new RequestOptions();
    public DiskCache diskCache;

    public Engine engine;
    /**
     * Both booleans start false until assigned.
     */
    public boolean logRequests;
    public boolean debugEnabled;
    public MemoryCache memoryCache;

    public ImageLoaderBuilder() {
        super();
    }

}
