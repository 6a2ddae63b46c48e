/*
 * Empty class declaring no fields, constructors or methods of its own.
 */
package se.valtatix.api.internal.dto.appstore;

public class BankIDInstanceData {

}
