/*
 * Enumerates three cursor choices: place at start, at end, or select all.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

enum class CursorSelectionBehaviour {
    START,
    END,
    SELECT_ALL
}
