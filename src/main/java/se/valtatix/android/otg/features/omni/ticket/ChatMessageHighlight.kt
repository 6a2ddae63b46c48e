/*
 * Describes one highlighted span by start offset, length and kind; only start can be reassigned.
 */
package se.valtatix.android.otg.features.omni.ticket

data class ChatMessageHighlight(var start: Int, val length: Int, val type: ChatMessageHighlightType)
