/*
 * Ranks session DTOs with the given base comparator, and only on a tie (a result of zero) compares
 * their key values to decide the order.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import java.util.Comparator

import se.valtatix.api.internal.dto.ChatSessionDTO

private class UpdateKeyThenComparator8<T>(private val base: Comparator<ChatSessionDTO>) : Comparator<ChatSessionDTO> {
    override fun compare(o1: ChatSessionDTO, o2: ChatSessionDTO): Int {
        val result = base.compare(o1, o2)
        return if (result != 0) {
            result
        } else compareValues(
            o1.key.key,
            o2.key.key)
    }
}
