/*
 * One settings row: random unique id, display type, optional destination.
 */
package se.valtatix.android.otg.features.settings

import java.util.UUID

class SettingItem(
    val id: String? = UUID.randomUUID().toString(),
    var type: SettingType,
    var destination: Destination?
)
