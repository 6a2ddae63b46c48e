/*
 * Base for operator bindings that carry an entity key. It adds a description, a removable flag,
 * and an equality rule built on that key.
 */
package se.valtatix.api.internal.dto.operator;

import se.valtatix.api.internal.entity.EntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public abstract class IdentifiableOperatorBindingDTO<T extends EntityKey<?>> extends IdentifiableEntity<T> implements OperatorBindingDTO {

	private static final long serialVersionUID = 1L;

	private String description;
	private Boolean removable;

    @Override
    public Boolean isRemovable() {
        return removable;
    }

    @Override
    public void setRemovable(Boolean removable) {
        this.removable = removable;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

	@Override
	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}
		// Classes must match exactly, so a SharedVoicemail binding never equals an Extension
		// binding with the same key, even though it subclasses it.
		boolean abstractEquals = that.getClass() == this.getClass();
		if (!abstractEquals) {
			return false;
		}
		// If both keys are set and equal, the objects are equal; otherwise IdentifiableEntity's
		// equals decides.
		if (this.hasSameKey((IdentifiableOperatorBindingDTO) that)) {
			return true;
		} else {
			return super.equals(that);
		}
	}

	private boolean hasSameKey(IdentifiableOperatorBindingDTO that) {
		// A null key on either side counts as no match.
		return (this.getKey() != null && that.getKey() != null &&
		        this.getKey().equals(that.getKey()));
	}

}
