package se.valtatix.android.otg.features.contacts.model

/**
 * Ignores any failure of the phone book fetch, since invoke delegates to an empty lambda.
 */
internal object ContactsViewModelFetchPhoneBookContactsError : (Throwable) -> Unit by {}
