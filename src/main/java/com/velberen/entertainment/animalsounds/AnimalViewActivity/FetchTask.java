/*
 * Resolves a method by reflection at construction and leaves calling it to subclasses through
 * execute, which also have source, builder, target and kind to work with.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the static method methodName of the class named owner with source.value and writes the
 * answer into builder.
 */
public abstract class FetchTask {
    public final CleanupHolder source;
    public final ProtoMessage.Builder builder;
    public final int target;
    public final int kind;
    public Method method;

    public FetchTask(CleanupHolder source, String methodName, String owner,
                     ProtoMessage.Builder builder, int target, int kind) {
        this.source = source;
        this.builder = builder;
        this.target = target;
        this.kind = kind;
        try {
            // Only methods declared on the class itself are scanned, not inherited ones; if
            // several share methodName, the last one in the unspecified order returned wins, and
            // if none matches, method stays null.
            for (Method candidate : Class.forName(owner).getDeclaredMethods()) {
                if (candidate.getName().equals(methodName)) {
                    method = candidate;
                }
            }
        } catch (ClassNotFoundException e) {
            // An unknown owner name makes construction fail at once rather than later in execute.
            throw new IllegalArgumentException(e);
        }
    }

    public abstract void execute() throws IllegalAccessException, InvocationTargetException;
}
