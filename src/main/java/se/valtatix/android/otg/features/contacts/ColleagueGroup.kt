/*
 * A RecyclerViewGroup used as a contact-list section, with a changeable display name and a type
 * tag, whose equality rests only on its key.
 */
package se.valtatix.android.otg.features.contacts

import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty

class ColleagueGroup : RecyclerViewGroup {

    override var displayName: String? = null

    constructor(key: String, displayName: String?, useSafeKey: Boolean = false) : super(key, displayName, useSafeKey) {
        // The overriding property has its own backing field, so the name must be set here as well
        // as passed to super.
        this.displayName = displayName
    }

    var groupType: ColleagueGroupType = ColleagueGroupType.Other

    override fun hashCode(): Int = key.hashCode()

    /**
     * Two groups are equal only when their keys match and are not null or empty. An empty key
     * makes a group unequal even to itself.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ColleagueGroup -> other.key.isNotNullOrEmpty() && key == other.key
            else -> false
        }
    }

    enum class ColleagueGroupType {
        Personal,
        Shared,
        Favorites,
        Other
    }
}
