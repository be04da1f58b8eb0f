/*
 * Interface for a runner that can begin and can expose its TaskScheduler.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface TaskRunner {
    void begin();

    TaskScheduler getScheduler();
}
