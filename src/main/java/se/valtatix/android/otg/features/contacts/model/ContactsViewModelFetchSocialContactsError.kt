/*
 * Ignores any failure of the social contacts fetch, since invoke delegates to an empty lambda.
 */
package se.valtatix.android.otg.features.contacts.model

internal object ContactsViewModelFetchSocialContactsError : (Throwable) -> Unit by {}
