/*
 * Ignores any failure of the cached contacts fetch, since invoke delegates to an empty lambda.
 */
package se.valtatix.android.otg.features.contacts.model

internal object ContactsViewModelFetchCachedContactsError : (Throwable) -> Unit by {}
