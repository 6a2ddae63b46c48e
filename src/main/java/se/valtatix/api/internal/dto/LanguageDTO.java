/*
 * Declares a language DTO keyed by LanguageEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.LanguageEntityKey;

public class LanguageDTO extends IdentifiableEntity<LanguageEntityKey> {

    private static final long serialVersionUID = 1L;

}
