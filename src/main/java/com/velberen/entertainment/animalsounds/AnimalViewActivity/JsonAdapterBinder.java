package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Builds adapters for types whose raw class carries JsonAdapterAnnotation. Other types get null
 * from create.
 */
public final class JsonAdapterBinder implements TypeAdapterFactory {
  public final ConstructorConstructor constructorConstructor;

  public JsonAdapterBinder(ConstructorConstructor constructorConstructor) {
    this.constructorConstructor = constructorConstructor;
  }

  public TypeAdapter<?> bindAdapter(
      ConstructorConstructor constructorConstructor,
      GsonContext costGs,
      TypeToken<?> typeToken,
      JsonAdapterAnnotation annotation) {
    // The annotation names the adapter class, which is instantiated through
    // constructorConstructor.
    final Class<?> rawType = annotation.value();
    final TypeToken<?> adapterType = new TypeToken<>(rawType);
    final Object instance = constructorConstructor.get(adapterType).construct();

    final TypeAdapter<?> adapter;
    // The instance must be an adapter, a factory, or a serializer, a deserializer or both.
    // Anything else throws IllegalArgumentException.
    if (instance instanceof TypeAdapter) {
      adapter = (TypeAdapter<?>) instance;
    }
    else if (instance instanceof TypeAdapterFactory) {
      // A factory may return null for this type. That null is returned as is.
      adapter = ((TypeAdapterFactory) instance).create(costGs, typeToken);
    }
    else if (instance instanceof JsonSerializerAdapter
        || instance instanceof JsonDeserializerAdapter) {
      // Either half is null when the class implements only one of the two interfaces.
      JsonSerializerAdapter<?> costA = instance instanceof JsonSerializerAdapter
          ? (JsonSerializerAdapter<?>) instance
          : null;
      JsonDeserializerAdapter<?> costB = instance instanceof JsonDeserializerAdapter
          ? (JsonDeserializerAdapter<?>) instance
          : null;
      adapter = new TreeTypeAdapter(costA, costB, costGs, typeToken, null);
    }
    else {
      throw new IllegalArgumentException("Invalid attempt to bind an instance of "
          + instance.getClass().getName() + " as a @JsonAdapter for " + typeToken.toString()
          + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory,"
          + " JsonSerializer or JsonDeserializer.");
    }

    // A null adapter stays null even when nullSafe is set.
    if (adapter != null && annotation.nullSafe()) {
      return new NullSafeAdapter<>(adapter);
    }
    return adapter;
  }

  @Override
  public <t> TypeAdapter<t> create(GsonContext costGs, TypeToken<t> typeToken) {
    Class<? super t> rawType = typeToken.rawType;
    JsonAdapterAnnotation annotation = rawType.getAnnotation(JsonAdapterAnnotation.class);
    if (annotation == null) return null;
    return (TypeAdapter<t>) bindAdapter(constructorConstructor, costGs, typeToken, annotation);
  }
}
