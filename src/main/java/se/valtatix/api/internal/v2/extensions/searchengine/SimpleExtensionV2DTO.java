/*
 * Has no fields or methods, so it carries no data.
 */
package se.valtatix.api.internal.v2.extensions.searchengine;

public class SimpleExtensionV2DTO {

}
