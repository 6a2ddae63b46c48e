/*
 * Declares a country DTO keyed by CountryEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.CountryEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class CountryDTO extends IdentifiableEntity<CountryEntityKey> {

    private static final long serialVersionUID = 1L;

}
