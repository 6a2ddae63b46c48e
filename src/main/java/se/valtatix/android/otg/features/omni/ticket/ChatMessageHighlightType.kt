/*
 * Closed set of five highlight kinds, each carrying its span's payload: a mention DTO, web URL,
 * email, phone number or extension DTO. Being sealed, a `when` over it can be exhaustive.
 */
package se.valtatix.android.otg.features.omni.ticket

import se.valtatix.api.internal.dto.ChatUserMentionDTO
import se.valtatix.api.internal.dto.ExtensionDTO

sealed class ChatMessageHighlightType {
    class mention(var mentionDTO: ChatUserMentionDTO):ChatMessageHighlightType()
    class webURL(var webUrl: String):ChatMessageHighlightType()
    class email(var email: String):ChatMessageHighlightType()
    class phone(var phoneNumber: String):ChatMessageHighlightType()
    class extension(var extensionDTO: ExtensionDTO):ChatMessageHighlightType()
}
