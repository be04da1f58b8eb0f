/*
 * Transformer that casts its input to Boolean and wraps it in a BooleanResult; the constructor
 * ignores its module.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class BooleanWrapper implements Transformer {
  public BooleanWrapper(ModuleInjector module) {}

  @Override
  public final Object transform(Object value) {
    return new BooleanResult((Boolean) value);
  }
}
