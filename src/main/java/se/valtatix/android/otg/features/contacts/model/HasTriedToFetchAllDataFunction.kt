package se.valtatix.android.otg.features.contacts.model

/**
 * Returns true only when local, Valtatix, social and phone-system fetches have all been tried.
 */
internal class HasTriedToFetchAllDataFunction : suspend (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    override suspend operator fun invoke(
            hasTriedToFetchLocalContacts: Boolean,
            hasTriedToFetchValtatixContacts: Boolean,
            hasTriedToFetchSocialContacts: Boolean,
            hasTriedToFetchPhoneSystemContacts: Boolean
    ) = hasTriedToFetchLocalContacts && hasTriedToFetchValtatixContacts
            && hasTriedToFetchSocialContacts && hasTriedToFetchPhoneSystemContacts
}
