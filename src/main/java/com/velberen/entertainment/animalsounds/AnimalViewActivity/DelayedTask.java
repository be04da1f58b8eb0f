/*
 * Base for a task with a deadline field; subclasses supply what execute does.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * A task due at deadline; 0 means none is due.
 */
public abstract class DelayedTask {
    public long deadline;

    public abstract void execute();
}
