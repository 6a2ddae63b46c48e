/*
 * Models who holds a ticket and turns that into display text. The four cases are nobody, the
 * logged-in user, another extension, or closed with its assignee. combinedStatusText needs a
 * Context and a composition and returns styled text, with the person or status word in bold. For
 * the assigned cases, annotateRecursively receives that word inside the localized assigned-to
 * sentence. assigneeValue returns only the plain localized name or status word and uses
 * getLocalized instead of a Context.
 */
package se.valtatix.android.otg.features.omni.ticket

import android.content.Context

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.firstNameAndInitial
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.theme.subtitle2Bold
import se.valtatix.api.internal.dto.ExtensionDTO

sealed class OmniTicketStatus {
    /**
     * The subclasses are plain classes, not objects, so two instances are never equal; tell the
     * cases apart with is checks.
     */
    class Unassigned : OmniTicketStatus()
    class AssignedToMe : OmniTicketStatus()
    /**
     * status() passes null here when no cached extension has the ticket's assignee key.
     */
    class AssignedToOther(val assignee: ExtensionDTO?) : OmniTicketStatus()
    class Closed(val assignee: ExtensionDTO?) : OmniTicketStatus()

    @Composable
    fun combinedStatusText(context: Context): AnnotatedString {
        return when (this) {
            is Unassigned -> {
                val unassignedString = context.getString(R.string.omni_ticket_status_unassigned)
                return AnnotatedString(
                    unassignedString,
                    spanStyle = MaterialTheme.typography.subtitle2Bold.toSpanStyle()
                )
            }

            is Closed -> {
                val closedString = context.getString(R.string.omni_ticket_status_closed)
                return AnnotatedString(
                    closedString,
                    spanStyle = MaterialTheme.typography.subtitle2Bold.toSpanStyle()
                )
            }

            is AssignedToMe -> {
                val currentUserString =
                    context.getString(R.string.omni_ticket_status_assigned_to_me)

                // The user word is both the template argument and the text to bold. With a
                // template such as "Assigned to %s", only the inserted word gets the bold span.
                annotateRecursively(
                    originalText = context.getString(
                        R.string.omni_ticket_status_assigned_to,
                        currentUserString
                    ),
                    placeHolderList = listOf(
                        currentUserString to MaterialTheme.typography.subtitle2Bold.toSpanStyle()
                    )
                )
            }

            is AssignedToOther -> {
                // Falls back to the unknown-contact string when either the assignee or its contact
                // is null.
                val personString =
                    assignee?.contact?.firstNameAndInitial() ?: context.getString(
                        R.string.call_unknown_contact
                    )

                annotateRecursively(
                    originalText = context.getString(R.string.omni_ticket_status_assigned_to, personString),
                    placeHolderList = listOf(
                        personString to MaterialTheme.typography.subtitle2Bold.toSpanStyle()
                    )
                )
            }
        }
    }

    /**
     * The nullable return comes only from the Closed else branch, which uses a safe call on
     * contact.
     */
    fun assigneeValue(): String? = when (this) {
        is Unassigned -> getLocalized(R.string.omni_ticket_status_unassigned)
        is Closed -> when {
            // The null check must run before contact is read, and the contact check must run
            // before firstNameAndInitial is called.
            assignee == ValtatixApplication.loggedInExtension -> getLocalized(R.string.you)
            assignee == null -> getLocalized(R.string.omni_ticket_status_unassigned)
            assignee.contact == null -> getLocalized(R.string.call_unknown_contact)
            else -> assignee.contact?.firstNameAndInitial()
        }
        is AssignedToOther -> {
            // Uses the same unknown-contact fallback as combinedStatusText, so the two views show
            // the same name.
            assignee?.contact?.firstNameAndInitial() ?: getLocalized(R.string.call_unknown_contact)
        }
        is AssignedToMe -> getLocalized(R.string.you)
    }
}
