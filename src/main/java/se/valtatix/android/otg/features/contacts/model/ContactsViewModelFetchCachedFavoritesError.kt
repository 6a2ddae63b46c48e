/*
 * Ignores any failure of the cached favorites fetch, since invoke delegates to an empty lambda.
 */
package se.valtatix.android.otg.features.contacts.model

internal object ContactsViewModelFetchCachedFavoritesError : (Throwable) -> Unit by {}
