/*
 * Ignores any failure of the extensions fetch, since invoke delegates to an empty lambda.
 */
package se.valtatix.android.otg.features.contacts.model

internal object ContactsViewModelFetchExtensionsError : (Throwable) -> Unit by {}
