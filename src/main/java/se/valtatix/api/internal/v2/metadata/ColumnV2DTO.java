/*
 * Contains no members, so an instance holds no values.
 */
package se.valtatix.api.internal.v2.metadata;

public class ColumnV2DTO {

}
