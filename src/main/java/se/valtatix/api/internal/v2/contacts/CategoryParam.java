/*
 * Turns a comma-separated string into a list of contact categories, one per piece, each resolved
 * by ContactV2DTOCategory.fromString.
 */
package se.valtatix.api.internal.v2.contacts;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class CategoryParam {
    private List<ContactV2DTOCategory> formats;

    public CategoryParam(List<ContactV2DTOCategory> formats) {
        this.formats = formats;
    }

    public List<ContactV2DTOCategory> getFormats() {
        return formats;
    }

	@JsonCreator
	public static CategoryParam fromString(String formatsString) {
        // Pieces are not trimmed and unknown ones map to SHARED, so "colleague, personal" yields
        // COLLEAGUE then SHARED.
        List<ContactV2DTOCategory> formats = Arrays.stream(formatsString.split(",")).map(ContactV2DTOCategory::fromString)
                .collect(Collectors.toList());
		return new CategoryParam(formats);
	}
}
