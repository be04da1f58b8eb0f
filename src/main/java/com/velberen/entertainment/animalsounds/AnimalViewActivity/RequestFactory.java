package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Extends ValueSource of ResourceRef<T> and adds a create step taking a RequestSpec.
 */
public interface RequestFactory<T> extends ValueSource<ResourceRef<T>> {
    RequestHandle create(RequestSpec request);
}
