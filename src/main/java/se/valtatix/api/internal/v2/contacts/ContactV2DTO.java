/*
 * Declares no fields or methods, so instances hold no state.
 */
package se.valtatix.api.internal.v2.contacts;

public class ContactV2DTO {

}
