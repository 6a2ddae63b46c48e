/*
 * A chat details list entry: a row kind, an optional extension, and optional header text.
 */
package se.valtatix.android.otg.features.chat.details.objects

import se.valtatix.api.internal.dto.ExtensionDTO

data class ChatDetailSettingItem (
    val itemType: ItemType,
    val data: ExtensionDTO?,
    val headerText: String?)
