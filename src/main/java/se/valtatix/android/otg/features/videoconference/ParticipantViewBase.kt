package se.valtatix.android.otg.features.videoconference

import android.content.Context
import android.widget.FrameLayout
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.videoconference.models.VideoConferenceUser
import se.valtatix.api.internal.dto.ContactDTO

/**
 * The view of one meeting participant: its user, name and avatar. The avatar is the contact of the
 * participant's number when one is known, else one made from the name; a name-made avatar is tried
 * again (handleAvatar) until a contact is found.
 */
abstract class ParticipantViewBase(context: Context) : FrameLayout(context) {

    var user: VideoConferenceUser? = null
        set(value) {
            field = value
            setName()
            handleAvatar()
        }

    /** An avatar made from the name is shown. */
    protected var isAvatarIsSet = false

    /** The avatar of the participant's contact is shown. */
    protected var isGoodavatarIsSet = false

    abstract fun setupAvatar()

    abstract fun setName()

    fun handleAvatar() {
        if (!isGoodavatarIsSet) setupAvatar()
    }

    protected fun getContactByNumber(): ContactDTO? {
        val member = user?.conferenceMemberDTO ?: return null
        return member.contact ?: member.callerId?.let { ValtatixApplication.apiClient.cache.getContact(it) }
    }

    protected fun createContactWithName(): ContactDTO = ContactDTO().apply { firstName = user?.displayName }
}
