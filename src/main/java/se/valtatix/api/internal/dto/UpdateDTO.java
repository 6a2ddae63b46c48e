/*
 * Pairs one payload of type T with a list of keys of type U. Nothing here ties the keys to the
 * payload or checks the list for null or duplicates.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

public class UpdateDTO<T, U> implements Serializable {

    private static final long serialVersionUID = 1L;

    private T dto;
    private List<U> entityKeys;

    public T getDto() {
        return dto;
    }

    public void setDto(T dto) {
        this.dto = dto;
    }

    public List<U> getEntityKeys() {
        return entityKeys;
    }

    public void setEntityKeys(List<U> entityKeys) {
        this.entityKeys = entityKeys;
    }

}
