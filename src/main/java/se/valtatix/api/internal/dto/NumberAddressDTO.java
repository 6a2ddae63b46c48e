/*
 * Declares an empty class for a number address, with no members.
 */
package se.valtatix.api.internal.dto;

public class NumberAddressDTO {

}
