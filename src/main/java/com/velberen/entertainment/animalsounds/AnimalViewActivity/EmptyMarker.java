package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Declares no methods; types implement it only as a tag.
 */
public interface EmptyMarker {
    /* no methods, marker interface */
}
