package se.valtatix.api.internal.entity;

import java.io.Serializable;

/**
 * Base of the DTOs that carry an entity key ("key" in JSON).
 */
public abstract class IdentifiableEntity<T extends EntityKey<?>> implements Serializable {

    private static final long serialVersionUID = 1L;

    private T key;

    public T getKey() {
        return key;
    }

    public void setKey(T key) {
        this.key = key;
    }
}
