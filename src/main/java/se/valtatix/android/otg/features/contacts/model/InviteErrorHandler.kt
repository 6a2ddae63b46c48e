/*
 * Turns any invitation failure into false on the model's invitationResult.
 */
package se.valtatix.android.otg.features.contacts.model

internal class InviteErrorHandler(private val model: ContactsViewModel) : (Throwable) -> Unit {
	override fun invoke(it: Throwable) {
		model.invitationResult.value = false
	}
}
