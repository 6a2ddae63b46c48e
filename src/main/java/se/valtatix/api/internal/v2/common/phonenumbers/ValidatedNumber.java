/*
 * Single-method contract telling whether a number passed validation, implemented by
 * RoutablePhoneNumberBase.
 */
package se.valtatix.api.internal.v2.common.phonenumbers;

public interface ValidatedNumber {
    public boolean isValid();
}
