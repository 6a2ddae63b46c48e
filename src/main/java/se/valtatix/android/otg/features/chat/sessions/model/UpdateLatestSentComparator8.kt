/*
 * Compares session DTOs by latest message sent time. A missing latest message or sent time counts
 * as null, which sorts lowest.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import java.util.Comparator

import se.valtatix.api.internal.dto.ChatSessionDTO

private class UpdateLatestSentComparator8<T> : Comparator<ChatSessionDTO> {
    override fun compare(o1: ChatSessionDTO, o2: ChatSessionDTO) =
        compareValues(
            o1.latestMessage?.sent,
            o2.latestMessage?.sent)
}
