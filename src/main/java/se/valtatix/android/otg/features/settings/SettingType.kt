/*
 * Models setting rows as a closed set of types: a section grouping items between an optional
 * header and footer, and titled value rows.
 */
package se.valtatix.android.otg.features.settings

sealed class SettingType {
    /**
     * Each Section gets its own new mutable list by default, so adding children to one section
     * never affects another.
     */
    class Section(val header: String? = null, val children: MutableList<SettingItem> = arrayListOf(), val footer: String? = null) : SettingType()
    class TitleValueActionItem(val title: String, val value: String? = null, val icon: Int? = null, val actionType: ActionType) : SettingType()
    class TitleValueItem(val title: String, val icon: Int? = null, val value: String? = null) : SettingType()
}
