/*
 * Builds the drawn content for one frame from a render context and animation state.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface ContentFactory {
    DrawContent createContent(RenderContext context, AnimationState frameState);
}
