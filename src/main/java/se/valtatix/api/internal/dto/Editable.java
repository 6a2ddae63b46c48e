/*
 * Contract for objects that expose an integer entity key and a nullable editable flag that can be
 * read and changed.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.EntityKey;

public interface Editable {
    Boolean getEditable();
    EntityKey<Integer> getKey();
    void setEditable(Boolean editable);
}
