/*
 * Names the transfer modes with two strings each: a readable name used for JSON and a short code.
 * Lookup by either string falls back to UNKNOWN when nothing matches.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum AttendedTransferType
{
  ATTENDED("attended","at"),
  BLIND("blind","t"),
  NONE("none","nt"),
  UNKNOWN("unknown", "unknown");
  
  private AttendedTransferType(String name, String value)
  {
    this.name = name;
    this.value = value;
  }
  
  /**
   * Matches only the readable name: fromString("blind") gives BLIND, but fromString("t") gives
   * UNKNOWN. A null input matches nothing and also gives UNKNOWN.
   */
  @JsonCreator
  public static AttendedTransferType fromString(String value)
  {
    for(AttendedTransferType mt : AttendedTransferType.values())
    {
      if(mt.name.equals(value))
        return mt;
    }
    
    return UNKNOWN;
  }
  
  /**
   * Matches only the short code: fromValue("t") gives BLIND and fromValue("at") gives ATTENDED.
   * UNKNOWN uses "unknown" as both name and code.
   */
  public static AttendedTransferType fromValue(String value)
  {
    for(AttendedTransferType mt : AttendedTransferType.values())
    {
      if(mt.value.equals(value))
        return mt;
    }
    
    return UNKNOWN;
  }
  
  @JsonValue
  @Override
  public String toString()
  {
    return name;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
  private final String name;
  private String value;
}
