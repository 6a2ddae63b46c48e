package se.valtatix.android.otg.features.contacts.model

/**
 * Don't do anything if we fail to get the call records
 */
internal object ContactsViewModelFetchCallRecordsError : (Throwable) -> Unit by {}
