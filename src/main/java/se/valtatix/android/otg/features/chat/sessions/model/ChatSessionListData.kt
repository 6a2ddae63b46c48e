package se.valtatix.android.otg.features.chat.sessions.model

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.api.internal.dto.ContactDTO

fun ContactDTO.filter(query: String): Boolean {
    // The logged-in user's own contact never matches
    if (key == ValtatixApplication.loggedInExtension?.contact?.key) return false

    // Each name is split on spaces, and any word starting with the query, ignoring case, matches.
    // So "ann" matches "Mary Anne", and an empty query matches everyone except the user.
    return firstName.split(" ")
        .filter { it.startsWith(query, true) }
        .isNotNullOrEmpty() ||
            lastName.split(" ")
                .filter { it.startsWith(query, true) }
                .isNotNullOrEmpty()
}
