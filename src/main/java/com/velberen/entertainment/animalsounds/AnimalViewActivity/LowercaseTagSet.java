package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LowercaseTagSet {

  public String tag;

  /** Returns the tag, lower-cased, in a new set. */
  public final Set<String> asSet() {
    Set<String> set = new HashSet<>();
    // Locale.ROOT keeps the result independent of the device locale: "TITLE" becomes "title" even
    // under a Turkish locale. A null tag throws NullPointerException.
    set.add(tag.toLowerCase(Locale.ROOT));
    return set;
  }

  private LowercaseTagSet(Builder builder) {
    tag = builder.tag;
  }

  /** Holds the values for a {@link LowercaseTagSet}. */
  public static final class Builder {
    public String tag;
  }
}
