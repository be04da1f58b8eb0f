/*
 * DrawContent that takes a render context, an animation state and a layer spec at construction;
 * they are kept as final fields, and nothing in this class reads them.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ShapeContent implements DrawContent {
    public final RenderContext context;
    public final AnimationState frameState;
    public final LayerSpec spec;

    public ShapeContent(RenderContext context, AnimationState frameState, LayerSpec spec) {
        this.context = context;
        this.frameState = frameState;
        this.spec = spec;
    }
}
