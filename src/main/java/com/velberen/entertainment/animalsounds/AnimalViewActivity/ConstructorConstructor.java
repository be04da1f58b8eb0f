package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ConstructorConstructor {

    public interface ObjectConstructor<T> {
        T construct();
    }

    /** Makes instances of the token's class with its no-argument constructor. */
    @SuppressWarnings("unchecked")
    public <T> ObjectConstructor<T> get(final TypeToken<T> typeToken) {
        return new ObjectConstructor<T>() {
            @Override
            public T construct() {
                try {
                    return (T) typeToken.rawType.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to invoke no-args constructor for " + typeToken.rawType, e);
                }
            }
        };
    }
}
