/*
 * List group for services whose ordering, hash code and equality all depend on the display name.
 */
package se.valtatix.android.otg.features.service;

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem;
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup;

public class ServiceGroup extends RecyclerViewGroup implements PresentableItem, Comparable<ServiceGroup> {

    public ServiceGroup(String displayName, String nameKey) {
        super(displayName, nameKey, true);
    }

    @Override
    public int compareTo(ServiceGroup otherCallGroup) {
        // Groups compare alphabetically by display name, e.g. "Apps" before "Voice". When either
        // name is null or empty the result is -1, whatever the other side holds.
        if(otherCallGroup != null && otherCallGroup.getDisplayName() != null && !otherCallGroup.getDisplayName().isEmpty()
                && getDisplayName() != null && !getDisplayName().isEmpty()) {
            return getDisplayName().compareTo(otherCallGroup.getDisplayName());
        } else {
            return -1;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same key as equals, so equal groups share a hash code.
        if(getDisplayName() != null) {
            return getDisplayName().hashCode();
        } else {
            return super.hashCode();
        }
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ServiceGroup)) {
            return false;
        }
        // A null display name on either side gives false, even when comparing an object with
        // itself.
        if(o == null || ((ServiceGroup)o).getDisplayName() == null || getDisplayName() == null) {
            return false;
        }
        return getDisplayName().equals(((ServiceGroup)o).getDisplayName());
    }
}
