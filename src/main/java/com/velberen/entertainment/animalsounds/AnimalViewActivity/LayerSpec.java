/*
 * Describes one shape layer: its paints, stroke, outline, dash list, cap and join styles, miter
 * limit, mask and transform, plus an enabled switch. createContent turns the spec into a
 * ShapeContent for a given render context and animation state.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.List;

public class LayerSpec implements ContentFactory {
  public final String        name;
  public final TransformSpec transform;
  public final float         miterLimit;
  public final PaintSpec     strokePaint, fillPaint;
  public final StrokeSpec    stroke, outline;
  public final List<StrokeSpec> dashes;
  public final StrokeStyle.CapType    capType;
  public final ShapeStyle    shapeStyle;
  public final MaskSpec      mask;
  public final StrokeStyle.JoinType   joinType;
  public final boolean       enabled;

  /**
   * The parameter order differs from the field order, with fillPaint before strokePaint and stroke
   * before joinType, so callers must follow this signature exactly.
   */
  public LayerSpec(String name, ShapeStyle shapeStyle, TransformSpec transform, MaskSpec mask,
            PaintSpec fillPaint, PaintSpec strokePaint, StrokeSpec stroke,
            StrokeStyle.JoinType joinType, StrokeStyle.CapType capType, float miterLimit, List<StrokeSpec> dashes,
            StrokeSpec outline, boolean enabled) {
    this.name        = name;
    this.shapeStyle  = shapeStyle;
    this.transform   = transform;
    this.mask        = mask;
    this.fillPaint   = fillPaint;
    this.strokePaint = strokePaint;
    this.stroke      = stroke;
    this.joinType    = joinType;
    this.capType     = capType;
    this.miterLimit  = miterLimit;
    // The dashes list is stored as given, not copied, so later changes by the caller show through.
    this.dashes      = dashes;
    this.outline     = outline;
    this.enabled     = enabled;
  }

  @Override
  public DrawContent createContent(RenderContext context, AnimationState frameState) {
    // Each call builds a new ShapeContent that takes its settings from this spec.
    return new ShapeContent(context, frameState, this);
  }

}
