/*
 * Publishes the invitation outcome unchanged to invitationResult.
 */
package se.valtatix.android.otg.features.contacts.model

internal class InviteResultHandler(private val model: ContactsViewModel) : (Boolean) -> Unit {
	override fun invoke(result: Boolean) {
		model.invitationResult.value = result
	}
}
