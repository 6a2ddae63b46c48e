package se.valtatix.commons.util;

/**
 * The string checks of commons-lang3 (isBlank, isNumeric, ...) under the name this library uses.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
