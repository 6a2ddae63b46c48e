package se.valtatix.android.otg.shared.ktextensions

import java.util.Date
import se.valtatix.api.internal.dto.CallActionDTO
import se.valtatix.api.internal.dto.CallActionName
import se.valtatix.api.internal.dto.CallRecordDTO
import se.valtatix.api.internal.dto.CallRecordDTO.CallDirection
import se.valtatix.api.internal.dto.ExtensionDTO

/** The call has not been disconnected yet. */
val CallRecordDTO.isOngoing: Boolean get() = disconnected == null

/** Someone answered the call. */
val CallRecordDTO.isAnswered: Boolean get() = answered != null

/** A caller still waiting in the queue: not yet answered nor disconnected. A null record is not waiting. */
fun CallRecordDTO?.isOnHookWaiting(): Boolean = this != null && isOngoing && !isAnswered

/** A call to us that nobody answered. */
fun CallRecordDTO?.isMissed(): Boolean = this != null && direction != CallDirection.OUTGOING && !isAnswered

fun CallRecordDTO?.isIncoming(): Boolean = this?.direction == CallDirection.INCOMING

fun CallRecordDTO?.isOutgoing(): Boolean = this?.direction == CallDirection.OUTGOING

/** The action "this user handled the unanswered call", stamped now, with this extension as its agent. */
fun ExtensionDTO?.createAsUserAction(): CallActionDTO = CallActionDTO().also {
    it.agent = this
    it.name = CallActionName.HANDLE_UNANSWERED
    it.timestamp = Date()
}

@JvmName("createAsUserActionOf")
fun createAsUserAction(extensionDTO: ExtensionDTO?) = extensionDTO.createAsUserAction()
