/*
 * Maps delivery timing choices to lower-case JSON strings for Jackson. fromString needs an exact
 * match, e.g. "immediately" gives IMMEDIATELY. Unlike the other enums here it has no fallback
 * constant and throws IllegalArgumentException for unmatched input, including null, which equals
 * never matches.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum DeliveryOptions {

  IMMEDIATELY("immediately"),
  ON_PORTING_FIXED("on_porting_fixed"),
  ON_PORTING_MOBILE("on_porting_mobile"),
  ON_PORTING_FIXED_AND_MOBILE("on_porting_fixed_and_mobile");

  private String name;

  DeliveryOptions(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @JsonCreator
  public static DeliveryOptions fromString(String value) {

    for (DeliveryOptions enumValue : values()) {
      if (enumValue.name.equals(value)) {
        return enumValue;
      }
    }
    throw new IllegalArgumentException(value + " is not a valid delivery option");
  }

  @JsonValue
  @Override
  public String toString() {
    return this.getName();
  }
}
