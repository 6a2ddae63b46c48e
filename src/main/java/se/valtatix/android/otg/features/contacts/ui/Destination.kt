package se.valtatix.android.otg.features.contacts.ui

import se.valtatix.android.otg.navigation.AppDestination

/**
 * Routes the contacts screen navigates to.
 */
object Destination {
    val contactsInvite = AppDestination.ExternalContacts.route
}
