package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class TreeTypeAdapter<T> extends TypeAdapter<T> {
    public final JsonSerializerAdapter<T> serializer;
    public final JsonDeserializerAdapter<T> deserializer;
    public final GsonContext context;
    public final TypeToken<T> typeToken;
    public final TypeAdapterFactory skipPast;

    public TreeTypeAdapter(JsonSerializerAdapter<T> serializer, JsonDeserializerAdapter<T> deserializer,
                           GsonContext context, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.context = context;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }
}
