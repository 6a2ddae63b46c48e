/*
 * Enum with no constants, so only null can fill this type.
 */
package se.valtatix.api.internal.dto.socialintegration;

public enum SyncType {

}
