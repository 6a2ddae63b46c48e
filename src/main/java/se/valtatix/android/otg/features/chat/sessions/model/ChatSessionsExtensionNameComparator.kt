/*
 * Orders extensions by their contact's first name and initial. With compareValues, a missing
 * contact or name sorts before any present name, and two missing names compare equal.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import se.valtatix.android.otg.shared.ktextensions.firstNameAndInitial
import se.valtatix.api.internal.dto.ExtensionDTO

internal class ChatSessionsExtensionNameComparator : Comparator<ExtensionDTO> {
    override fun compare(left: ExtensionDTO, right: ExtensionDTO): Int {
        val leftName = left.contact?.firstNameAndInitial()
        val rightName = right.contact?.firstNameAndInitial()
        return compareValues(leftName, rightName)
    }
}
