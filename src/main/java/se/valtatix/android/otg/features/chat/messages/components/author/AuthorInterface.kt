package se.valtatix.android.otg.features.chat.messages.components.author

import se.valtatix.api.internal.dto.ContactDTO

/** Told when the avatar of a message's author is tapped. */
interface AuthorInterface {
    fun avatarClicked(contactDTO: ContactDTO?)
}
