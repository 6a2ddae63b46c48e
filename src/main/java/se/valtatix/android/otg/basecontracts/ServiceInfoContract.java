package se.valtatix.android.otg.basecontracts;

import java.io.Serializable;

import se.valtatix.api.internal.entity.EntityKey;

/**
 * A service the user can log in to (a queue or a customer chat channel): its members, the user's
 * own membership and whether it is open. Getters, so callers may read them as properties too.
 */
public interface ServiceInfoContract {
    Object getItem();

    EntityKey<?> getItemKey();

    /** The user's own member entry, or null when the user is no member. */
    Serializable getUserMemberDTO();

    Boolean getUserLoggedIn();

    int getNumberLoggedIn();

    int getNumberMembers();

    boolean getQueueOpen();

    /** The active profile's description (e.g. "Open", "Lunch"). */
    String getStatusString();

    /** Takes a newer copy of the item. */
    void update(Object item);
}
