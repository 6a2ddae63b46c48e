/*
 * Renders chat message text in which mention references, @-name matches, email addresses, phone
 * numbers and web URLs become tappable, link-styled spans. buildChatMessageText collects these as
 * ChatMessageHighlight items and sorts them by start. It then cuts the text into contiguous "text"
 * and "link" ranges and styles them into an AnnotatedString. ChatMessageText displays that string
 * and maps a tap offset back through the ranges to the highlight that produced the tapped link,
 * which it hands to onClick.
 */
package se.valtatix.android.otg.features.omni.ticket

import android.util.Patterns
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.shared.ktextensions.firstAndOrLastName
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appLink
import se.valtatix.android.otg.theme.body
import se.valtatix.api.internal.dto.ChatUserMentionDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.StylingDTO

@Composable
fun ChatMessageText(
    text: String,
    stylings: List<StylingDTO>,
    style: TextStyle = MaterialTheme.typography.body,
    modifier: Modifier = Modifier,
    extraPadding: Dp = 0.dp,
    onClick: (ChatMessageHighlight) -> Unit
) {
    val textStyle = style

    // No mentions set is passed here, so @-name matching is not used. Links get body typography in
    // the appLink colour, while the passed style colours plain text and is the base style of the
    // whole text.
    val builtText =
        buildChatMessageText(
            text = text,
            stylings = stylings,
            textStyle = textStyle,
            primaryStyle = MaterialTheme.typography.body.copy(color = MaterialTheme.colorScheme.appLink)
        )

    ClickableText(
        builtText.annotatedString,
        modifier
            .padding(extraPadding),
        textStyle
    ) { offset ->
        builtText.range
            .firstOrNull {
                // Ranges are half-open and cover the text contiguously in order, so their offsets
                // equal offsets in the AnnotatedString. With a link from 5 to 11, a tap at 7 finds
                // it, while a tap at 11 falls in the next range.
                it.start <= offset && offset < it.end
            }
            ?.let { range ->
                if (range.tag == "link") {
                    // the highlight that produced the tapped link range
                    builtText.highligts.firstOrNull {
                        // The lookup matches on start and length. When several highlights share
                        // both, the first in sorted order is returned, which is the one the range
                        // walk kept.
                        it.start == range.start && it.length == range.end - range.start
                    }
                } else {
                    // Taps on plain "text" ranges do nothing.
                    null
                }
            }?.let {
                onClick.invoke(it)
            }
    }
}

/**
 * Returns the styled string, its range list and the full sorted highlight list, which still
 * includes highlights dropped as overlapping.
 */
fun buildChatMessageText(
    text: String,
    stylings: List<StylingDTO>? = null,
    mentions: Set<ExtensionDTO>? = null,
    textStyle: TextStyle,
    primaryStyle: TextStyle
): BuiltMessage {
    val standardStyle = textStyle.toSpanStyle()

    val linkStyle = primaryStyle.toSpanStyle()

    val results = mutableListOf<ChatMessageHighlight>()
    // Only stylings whose reference is a ChatUserMentionDTO become highlights; all other stylings
    // are dropped.
    stylings?.let { stylings ->
        results.addAll(stylings.mapNotNull {
            stylings.log().debug("### ${it.stylingReference.javaClass.name}")
            (it.stylingReference as? ChatUserMentionDTO)?.let { reference ->
                ChatMessageHighlight(
                    it.startPosition, it.length, ChatMessageHighlightType.mention(reference)
                )
            }
        })
    }

    mentions?.let { mentions ->
        mentions.forEach { mention ->
            val name = mention.contact.firstAndOrLastName()
            // The name is escaped so its characters match literally. For example, "@Ann" at index
            // 3 gives range 3..6 and length 4.
            Regex("@" + Regex.escape(name)).findAll(text).map {
                ChatMessageHighlight(it.range.first, it.range.last - it.range.first + 1, ChatMessageHighlightType.extension(mention))
            }.forEach {
                results.add(it)
            }
        }
    }

    // IntRange is inclusive, so the length is last minus first plus one, and substring needs last
    // plus one as its end.
    Regex(Patterns.EMAIL_ADDRESS.pattern()).findAll(text).mapTo(results) {
        val extractedEmail = text.substring(it.range.first, it.range.last + 1)
        ChatMessageHighlight(
            it.range.first, it.range.last - it.range.first + 1,
            ChatMessageHighlightType.email(extractedEmail)
        )
    }

    Regex(Patterns.PHONE.pattern()).findAll(text).mapTo(results) {
        val extractedPhone = text.substring(it.range.first, it.range.last + 1)
        ChatMessageHighlight(
            it.range.first, it.range.last - it.range.first + 1,
            ChatMessageHighlightType.phone(extractedPhone)
        )
    }

    Regex(Patterns.WEB_URL.pattern()).findAll(text).mapNotNull {
        val extractedWebURL = text.substring(it.range.first, it.range.last + 1)
        if (results.firstOrNull { //if the url is part of an already found email, discard it
                it.type.let {
                    when (it) {
                        is ChatMessageHighlightType.email -> it.email?.contains(extractedWebURL, true) == true
                        else -> false
                    }
                }
            } != null
        ) {
            null
        } else {
            ChatMessageHighlight(
                it.range.first, it.range.last - it.range.first + 1,
                ChatMessageHighlightType.webURL(extractedWebURL)
            )
        }
    }.forEach {
        results.add(it)
    }

    if (results.size > 1) {
        // sortBy is stable, so highlights with equal start keep the order they were added: styling
        // mentions, @-name matches, emails, phones, then URLs.
        results.sortBy {
            it.start
        }
    }
    val result = mutableListOf<AnnotatedString.Range<String>>()
    var resultStart = 0
    results.forEach {
        // A highlight that begins before the end of the previous kept one is skipped, so the
        // earliest start wins and ranges never overlap.
        if (it.start < resultStart) return@forEach
        val linkStart = it.start
        val linkEnd = it.start + it.length
        val linkText = text.substring(linkStart, linkEnd)

        // The gap between the previous link and this one becomes a plain "text" range.
        if (linkStart > resultStart) {
            val defaultText = text.substring(resultStart, linkStart)
            result.add(
                AnnotatedString.Range(
                    item = defaultText,
                    start = resultStart,
                    end = linkStart,
                    tag = "text"
                )
            )
        }
        result.add(
            AnnotatedString.Range(
                item = linkText,
                start = linkStart,
                end = linkEnd,
                tag = "link"
            )
        )

        resultStart = linkEnd

    }

    // This adds the trailing plain text. With no highlights it is the whole text; empty text
    // yields no ranges at all.
    if (resultStart < text.length) {
        val defaultText = text.substring(resultStart, text.length)
        result.add(
            AnnotatedString.Range(
                item = defaultText,
                start = resultStart,
                end = text.length,
                tag = "text"
            )
        )
    }

    val annotatedString = AnnotatedString.Builder()
    result.forEach {
        if (it.tag == "link") {
            // Each link carries a "link" string annotation holding its text. pop closes it after
            // the styled append, so annotations never nest.
            annotatedString.pushStringAnnotation(tag = it.tag, annotation = it.item)
            annotatedString.withStyle(linkStyle) {
                append(it.item)
            }
            annotatedString.pop()
        } else {
            annotatedString.withStyle(standardStyle) {
                append(it.item)
            }
        }
    }

    return BuiltMessage(
        annotatedString = annotatedString.toAnnotatedString(),
        range = result,
        highligts = results
    )
}
