/*
 * Derives a ticket's status from its state and its assignee key, looking assignees up in the
 * client's extension cache. Also adds a string insertion helper.
 */
@file:JvmName("OmniTicketViewModelKt")

package se.valtatix.android.otg.features.omni.ticket

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.api.internal.dto.OmniTicketDTO

fun OmniTicketDTO.status(): OmniTicketStatus {
    // A closed state takes precedence, so a closed ticket is never reported as assigned.
    if (this.state == OmniTicketDTO.TicketState.CLOSED) {
        return OmniTicketStatus.Closed(ValtatixApplication.apiClient.cache.extensions.find { it.key == this.assignee })
    }
    // A null assignee key gives Unassigned. A key equal to the logged-in key gives AssignedToMe,
    // and any other key gives AssignedToOther.
    return this.assignee?.let {
        if (it == ValtatixApplication.loggedInKey) OmniTicketStatus.AssignedToMe() else OmniTicketStatus.AssignedToOther(
            ValtatixApplication.apiClient.cache.extensions.find { extension ->
                extension.key == it
            })
    } ?: OmniTicketStatus.Unassigned()
}

fun String.addStringAtIndex(sequence: String, index: Int): String =
    StringBuilder(this).apply {
        // index must be between 0 and the length, or insert throws; "abc" with "X" at 1 gives
        // "aXbc".
        insert(index, sequence)
    }.toString()
