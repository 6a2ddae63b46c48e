/*
 * Declares nothing, so its instances carry no data at all.
 */
package se.valtatix.api.internal.v2.userrights;

public class UserRightV2DTO {

}
