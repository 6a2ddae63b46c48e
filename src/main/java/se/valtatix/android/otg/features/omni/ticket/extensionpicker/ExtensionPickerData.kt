/*
 * Groups the picker's key lists and exclusion flag in one mutable data class.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * Every field has a default, so ExtensionPickerData() gives null lists and a false flag.
 */
data class ExtensionPickerData(
    var validEntityKeys: List<ExtensionEntityKey>? = null,
    var memberKeys: List<ExtensionEntityKey>? = null,
    var excludeMemberKeys: Boolean = false,
    var selectedExtensionKeys: List<ExtensionEntityKey>? = null
)
