package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import se.valtatix.android.otg.R

@Composable
fun IncomingQueueCall(data: OmniTicketEventIncomingQueueCall) {
    // The list holds the same values as the format arguments.
    EventBox(
        R.drawable.baseline_call_received_black_18,
        stringResource(
            R.string.omni_ticket_received_incoming_queuecall,
            data.caller,
            data.queue
        ),
        listOf(data.caller, data.queue),
        data.dateString
    )
}

@Composable
fun CallAnswered(data: OmniTicketEventCallAnswered) {
    EventBox(
        R.drawable.round_phone_18,
        stringResource(
            R.string.omni_ticket_call_answered,
            data.agent,
            data.duration
        ),
        listOf(data.agent, data.duration),
        data.dateString
    )
}

@Composable
fun CallEnded(data: OmniTicketEventCallEnded) {
    // Resolved once so the exact text formatted into the sentence is also the text listed for
    // highlighting.
    val callEnded = stringResource(R.string.omni_ticket_call_ended)
    EventBox(
        R.drawable.round_call_end_18,
        stringResource(
            R.string.omni_ticket_after,
            callEnded,
            data.duration
        ),
        listOf(data.duration, callEnded),
        data.dateString
    )
}

@Composable
fun CallAbandoned(data: OmniTicketEventCallAbandoned) {
    val callEnded = stringResource(R.string.omni_ticket_call_ended)
    EventBox(
        R.drawable.round_call_missed_18,
        stringResource(
            R.string.omni_ticket_after,
            callEnded,
            data.duration
        ),
        listOf(data.duration, callEnded),
        data.dateString
    )
}

// Styles the first occurrence of each placeholder text with its span style.
@Composable
fun annotateRecursively(
    placeHolderList: List<Pair<String, SpanStyle>>,
    originalText: String
): AnnotatedString {
    val annotatedString = AnnotatedString.Builder()
    annotatedString.append(originalText)
    var text = annotatedString.toAnnotatedString()

    for (item in placeHolderList) {
        val placeHolderText = item.first
        val placeHolderSpan = item.second

        val newString = AnnotatedString.Builder()
        // Only the first match is styled. If two placeholders have equal text, both styles land on
        // that same first range.
        val placeHolderStart = text.indexOf(placeHolderText)
        val placeHolderEnd = placeHolderStart + placeHolderText.length
        // Copying the previous AnnotatedString keeps the styles added in earlier passes. The
        // characters never change, so indices found later still line up.
        newString.append(text)
        newString.addStyle(placeHolderSpan, placeHolderStart, placeHolderEnd)
        text = newString.toAnnotatedString()
    }
    return text
}
