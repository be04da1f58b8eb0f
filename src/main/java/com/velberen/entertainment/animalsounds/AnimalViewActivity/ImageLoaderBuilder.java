package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.List;
import java.util.Map;

/**
 * Holds the settings used to build the image loader.
 */
public final class ImageLoaderBuilder {

    public TaskRunner diskCacheFactory;
    public TaskRunner defaultRequestOptions;
    public DecodeOptions.Format decodeFormat;
    public TaskRunner engineFactory;

    // List of global request listeners
    public List<ImageRequestListener<Object>> defaultListeners;

    /**
     * typeConverters and requestOptions start non-null. Other handles stay null until assigned.
     */
    public final Map<Class<?>, TypeConverter<?, ?>> typeConverters = new CompactMap<>();

    public RequestRetriever.Factory requestListener;
    /**
     * Defaults to 4 threads unless overridden.
     */
    public int threadCount = 4;

    public BitmapPoolHandle bitmapPool;
    public ConnectivityHandle connectivityMonitor;
    public MemorySizeHandle memorySizeCalculator;
    public ImageTransforms requestOptions = new ImageTransforms();
    public DiskCacheHandle diskCache;

    public EngineHandle engine;
    public boolean logRequests;
    public boolean debugEnabled;
    public MemoryCacheHandle memoryCache;

    public ImageLoaderBuilder() {
        super();
    }

}
