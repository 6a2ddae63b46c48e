/*
 * Ignores any failure of the contacts fetch, since invoke delegates to an empty lambda.
 */
package se.valtatix.android.otg.features.contacts.model

internal object ContactsViewModelFetchContactsError : (Throwable) -> Unit by {}
