/*
 * Filter kinds keyed by their raw server strings, with safeValueOf falling back to $UNKNOWN for
 * anything unrecognised.
 */
package com.welmefen.app.type;

/**
 * Filter Type Enum
 */
public enum Filter_type {
  DEFAULT_("default"),
  PROXIMITY("proximity"),
  RANDOM("random"),
  TIME("time"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Filter_type(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Linear scan with case-sensitive equals: "time" gives TIME, while "Time" or null give $UNKNOWN,
   * since equals(null) is false.
   */
  public static Filter_type safeValueOf(String rawValue) {
    for (Filter_type enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
