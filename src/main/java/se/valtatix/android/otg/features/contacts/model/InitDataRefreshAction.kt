/*
 * A suspend action that ignores its string argument and asks the view model to fetch phone-book
 * contacts.
 */
package se.valtatix.android.otg.features.contacts.model

internal class InitDataRefreshAction(
        private val viewModel: ContactsViewModel
) : suspend (String) -> Unit {
    override suspend fun invoke(it: String) {
        viewModel.fetchPhoneBookContacts()
    }

}
