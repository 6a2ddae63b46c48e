/*
 * Row kinds for ChatDetailSettingItem: a member row or a section header.
 */
package se.valtatix.android.otg.features.chat.details.objects

enum class ItemType {
    MEMBER,
    HEADER
}
