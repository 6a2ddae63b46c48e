package se.valtatix.android.otg.module.telavoxadapter.grouped

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.ktextensions.comparableSafeKey

/**
 * A group of rows in a grouped list: its header row (shown when it has a display name) and,
 * while expanded, its items. Hidden groups show neither. useSafeKey stores the key in its
 * comparable form ("@tvx_key@") so it can't collide with a plain key.
 */
open class RecyclerViewGroup @JvmOverloads constructor(key: String, displayName: String?, useSafeKey: Boolean = false) :
    PresentableItem {

    val key: String = if (useSafeKey) key.comparableSafeKey() else key

    override var displayName: String? = displayName

    override val itemId: Long?
        get() = key.hashCode().toLong()

    @get:JvmName("expandedState")
    val isExpanded: MutableState<Boolean> = mutableStateOf(true)

    @get:JvmName("hiddenState")
    val isHidden: MutableState<Boolean> = mutableStateOf(false)

    /** Whether tapping the header expands and collapses the group. */
    @JvmField
    var expandable = true

    @get:JvmName("expandableFlag")
    @set:JvmName("expandableFlag")
    var isExpandable: Boolean
        get() = expandable
        set(value) {
            expandable = value
        }

    /** The header row shows only for a group with a display name, unless it is set invisible. */
    @get:JvmName("visibleFlag")
    @set:JvmName("visibleFlag")
    var isVisible: Boolean = true
        get() = field && !displayName.isNullOrEmpty()

    // The call forms Java-style callers use.
    fun isExpanded() = isExpanded
    fun isHidden() = isHidden
    fun isExpandable() = expandable
    fun setExpandable(expandable: Boolean) {
        this.expandable = expandable
    }
    fun isVisible() = isVisible
}
