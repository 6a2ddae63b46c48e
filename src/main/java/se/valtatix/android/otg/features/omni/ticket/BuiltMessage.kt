/*
 * Pairs an AnnotatedString with mutable lists of its string-annotation ranges and highlight
 * records.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.ui.text.AnnotatedString

data class BuiltMessage(val annotatedString: AnnotatedString, val range: MutableList<AnnotatedString.Range<String>>, val highligts: MutableList<ChatMessageHighlight>)
