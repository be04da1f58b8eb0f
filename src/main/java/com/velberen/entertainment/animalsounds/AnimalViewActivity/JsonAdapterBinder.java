/*
 * Gson type adapter factory that honours the JsonAdapter annotation on a type's raw class. create
 * reads the annotation and hands it to bindAdapter, which constructs the named class through the
 * ConstructorConstructor. It then turns that object into a TypeAdapter according to which Gson
 * interface it implements, and may wrap the result so nulls pass through.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Builds adapters for types whose raw class carries JsonAdapter. Other types get null
 * from create.
 */
public final class JsonAdapterBinder implements TypeAdapterFactory {
  public final ConstructorConstructor constructorConstructor;

  public JsonAdapterBinder(ConstructorConstructor constructorConstructor) {
    this.constructorConstructor = constructorConstructor;
  }

  /**
   * Uses the constructorConstructor parameter rather than the field, so a caller may pass a
   * different one.
   */
  public TypeAdapter<?> bindAdapter(
      ConstructorConstructor constructorConstructor,
      Gson gson,
      TypeToken<?> typeToken,
      JsonAdapter annotation) {
    final Class<?> rawType = annotation.value();
    final TypeToken<?> adapterType = TypeToken.get(rawType);
    // Builds a fresh instance of the annotated class on every call through Gson's constructor
    // lookup.
    final Object instance = constructorConstructor.get(adapterType).construct();

    final TypeAdapter<?> adapter;
    if (instance instanceof TypeAdapter) {
      adapter = (TypeAdapter<?>) instance;
    }
    else if (instance instanceof TypeAdapterFactory) {
      // A factory may return null for a type it declines; that null is returned as is, because the
      // nullSafe step below checks for it.
      adapter = ((TypeAdapterFactory) instance).create(gson, typeToken);
    }
    else if (instance instanceof JsonSerializer
        || instance instanceof JsonDeserializer) {
      // The tree adapter takes whichever halves are present: a class that implements only
      // JsonDeserializer gets a null serializer here.
      JsonSerializer<?> serializer = instance instanceof JsonSerializer
          ? (JsonSerializer<?>) instance
          : null;
      JsonDeserializer<?> deserializer = instance instanceof JsonDeserializer
          ? (JsonDeserializer<?>) instance
          : null;
      // The last argument is the skip-past factory, and none is given.
      adapter = new TreeTypeAdapter(serializer, deserializer, gson, typeToken, null);
    }
    else {
      throw new IllegalArgumentException("Invalid attempt to bind an instance of "
          + instance.getClass().getName() + " as a @JsonAdapter for " + typeToken.toString()
          + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory,"
          + " JsonSerializer or JsonDeserializer.");
    }

    // nullSafe wraps the adapter so JSON null reads as null and a null value writes as JSON null,
    // without calling the inner adapter.
    if (adapter != null && annotation.nullSafe()) {
      return adapter.nullSafe();
    }
    return adapter;
  }

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Class<? super T> rawType = typeToken.getRawType();
    JsonAdapter annotation = rawType.getAnnotation(JsonAdapter.class);
    if (annotation == null) return null;
    // Unchecked cast: the annotated class must really produce an adapter for T.
    return (TypeAdapter<T>) bindAdapter(constructorConstructor, gson, typeToken, annotation);
  }
}
