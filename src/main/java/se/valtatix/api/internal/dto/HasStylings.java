/*
 * Declares get and set accessors for a list of StylingDTO entries.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

public interface HasStylings {

    List<StylingDTO> getStylings();

    void setStylings(List<StylingDTO> stylings);
}
