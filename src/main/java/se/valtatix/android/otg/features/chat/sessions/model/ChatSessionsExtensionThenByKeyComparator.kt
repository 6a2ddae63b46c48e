/*
 * Wraps another extension comparator and breaks its ties by comparing key.key. This gives
 * extensions that the wrapped comparator finds equal a fixed order.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import se.valtatix.api.internal.dto.ExtensionDTO

internal class ChatSessionsExtensionThenByKeyComparator(
    private val previous: Comparator<ExtensionDTO>,
) : Comparator<ExtensionDTO> {
    override fun compare(left: ExtensionDTO, right: ExtensionDTO): Int {
        val result = previous.compare(left, right)
        return if (result == 0) {
            compareValues(left.key.key, right.key.key)
        } else {
            result
        }
    }
}
