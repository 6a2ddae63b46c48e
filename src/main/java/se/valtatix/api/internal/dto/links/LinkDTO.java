/*
 * Collects ApiLink entries that callers append with addLink.
 */
package se.valtatix.api.internal.dto.links;

import java.util.ArrayList;
import java.util.List;

public class LinkDTO {
    private List<ApiLink> links;

    public List<ApiLink> getLinks() {
        return links;
    }

    public void addLink(ApiLink... links) {
        // The list is created on first addLink, so getLinks returns null on a fresh instance.
        if (this.links == null) {
            this.links = new ArrayList<ApiLink>();
        }
        for (ApiLink _link : links) {
            this.links.add(_link);
        }
    }

}
