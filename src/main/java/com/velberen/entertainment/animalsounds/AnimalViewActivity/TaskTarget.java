/*
 * Callback interface that receives one TaskMessage per dispatch call.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface TaskTarget {
    void dispatch(TaskMessage message);
}
