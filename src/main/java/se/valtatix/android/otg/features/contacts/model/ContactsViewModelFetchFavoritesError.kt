package se.valtatix.android.otg.features.contacts.model

/**
 * Ignores any failure of the favorites fetch, since invoke delegates to an empty lambda.
 */
internal object ContactsViewModelFetchFavoritesError : (Throwable) -> Unit by {}
