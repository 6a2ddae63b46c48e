package se.valtatix.android.otg.features.queue.main.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueMemberDTO
import se.valtatix.api.internal.entity.QueueEntityKey

/**
 * What the queue screen shows of one queue: the dto plus the user's own membership and the agent
 * counts. fetched turns true once the full queue has come from the server.
 */
data class Queue(
    val key: QueueEntityKey,
    val isLoggedIn: Boolean = false,
    val userMember: MutableState<QueueMemberDTO?> = mutableStateOf(null),
    val nbrTotalAgents: Int = 0,
    val nbrLoggedInAgents: Int? = null,
    val title: String? = null,
    val description: String = "",
    val dto: QueueDTO,
    val fetched: Boolean = false,
    val closedFrom: String? = null,
    val closedTo: String? = null,
) {
    val entityKey: QueueEntityKey get() = key
    val userIsMember: Boolean get() = userMember.value != null
    val displayNumber: String get() = title ?: description
    val loggedInCount: Int? get() = nbrLoggedInAgents
    val numberOfWaitingCalls: Int get() = dto.queueCalls?.size ?: 0
}

/** "logged in / all" members of the queue, e.g. "2/3". */
fun loggedInStateText(dto: QueueDTO): String {
    val members = dto.queueMembers.orEmpty()
    return "${members.count { it.loggedIn == true }}/${members.size}"
}
