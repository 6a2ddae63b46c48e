/*
 * Routes the app between screens and decides, by comparing a fragment's runtime class name against
 * two fixed lists, whether it counts as a top-level tab and whether the bottom navigation bar is
 * shown for it. Contact cards open by pushing a ContactCardFragment through the supplied
 * NavigationController. Video conferences open by starting LobbyActivity with the meeting details
 * as intent extras. Profile settings come back as a ProfileSettingsFragment whose arguments are
 * already set. The helpers keep no state beyond the two lists, so they can be called in any order.
 */
package se.valtatix.android.otg.shared.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.io.Serializable

import se.valtatix.android.otg.features.chat.create.CreateChatFragment
import se.valtatix.android.otg.features.chat.create.CreatePostFragment
import se.valtatix.android.otg.features.chat.details.ChatDetailsFragment
import se.valtatix.android.otg.features.chat.details.content.ChatDetailsContentFragment
import se.valtatix.android.otg.features.chat.details.members.AddMembersFragment
import se.valtatix.android.otg.features.chat.details.members.ChatDetailsMembersFragment
import se.valtatix.android.otg.features.chat.messages.components.likesandcount.LikedByFragment
import se.valtatix.android.otg.features.chat.messages.postdetail.PostDetailFragment
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.roominfo.CreateChatRoomInfoFragment
import se.valtatix.android.otg.features.chat.rooms.PublicRoomsFragment
import se.valtatix.android.otg.features.chat.sessions.ChatSessionsFragment
import se.valtatix.android.otg.features.contact.ContactCardFragment
import se.valtatix.android.otg.features.contacts.ContactsFragment
import se.valtatix.android.otg.features.history.HistoryFragment
import se.valtatix.android.otg.features.service.PBXFragment
import se.valtatix.android.otg.features.settings.SettingsFragment
import se.valtatix.android.otg.features.videoconference.LobbyActivity
import se.valtatix.android.otg.features.videoconference.LobbyFragment
import se.valtatix.android.otg.module.profile.ProfileSettingsFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.navigation.NavigationController
import se.valtatix.android.otg.navigation.Navigator
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.VideoCallRecordDTO

object NavigationUtils {

    /**
     * Fully qualified class names of the top-level tab screens; matching is exact, so a subclass
     * of one of these fragments is not treated as main.
     */
    val mainFragments: Array<String> = arrayOf(
        ContactsFragment::class.java.name,
        ChatSessionsFragment::class.java.name,
        PBXFragment::class.java.name,
        HistoryFragment::class.java.name,
        SettingsFragment::class.java.name
    )

    /**
     * Screens that hide the bottom navigation bar; any fragment whose class name is absent here
     * keeps it visible.
     */
    private val bottomNavigationLessFragments: Array<String> = arrayOf(
        ChatMessagesFragment::class.java.name,
        PostDetailFragment::class.java.name,
        ChatDetailsFragment::class.java.name,
        ChatDetailsContentFragment::class.java.name,
        PublicRoomsFragment::class.java.name,
        CreateChatFragment::class.java.name,
        ChatDetailsMembersFragment::class.java.name,
        AddMembersFragment::class.java.name,
        CreatePostFragment::class.java.name,
        LobbyFragment::class.java.name,
        LikedByFragment::class.java.name,
        CreateChatRoomInfoFragment::class.java.name
    )

    private fun notContains(array: Array<String>, item: String) = array.contains(item) != true

    fun isFragmentMain(fragment: Fragment) = mainFragments.contains(fragment.javaClass.name)

    /**
     * Returns true unless the fragment's exact class name is listed above, e.g. ContactsFragment
     * gives true and ChatMessagesFragment gives false.
     */
    fun showBottomNavigation(fragment: Fragment) =
        notContains(bottomNavigationLessFragments, fragment.javaClass.name)

    /**
     * Full form that the two shorter overloads below forward to; socialType and
     * transitionAnimation are optional here, defaulting to null and FromEnd.
     */
    fun openContactCard(
        extension: ExtensionDTO?,
        contact: ContactDTO?,
        fromActivity: FragmentActivity?,
        socialType: String? = null,
        navigationController: NavigationController,
        transitionAnimation: FragmentTransitionAnimation = FragmentTransitionAnimation.FromEnd
    ) {
        // With a null activity nothing is pushed and the call returns without effect.
        fromActivity?.let {
            navigationController.push(
                it,
                ContactCardFragment.newInstance(
                    sysLoginKey = extension?.let { ext -> ext.key },
                    contact = contact,
                    socialType = socialType
                ),
                transitionAnimation = transitionAnimation
            )
        }
    }

    fun openVideoConference(videoCall: VideoCallRecordDTO, context: Context) {
        // The lobby is started only when the meeting code is non-null; otherwise the call does
        // nothing.
        videoCall.conferenceDTO.meetingCode?.let {
            context.startActivity(Intent(context, LobbyActivity::class.java).apply {
                putExtra("MeetingCode", videoCall.conferenceDTO.meetingCode)
                putExtra("MeetingName", videoCall.conferenceDTO.name)
            })
        }
    }

    /**
     * Stores the element under EXTRA_DATA and sets EXTRA_DATA_SHOW_QUEUE to true only when it is
     * an ExtensionDTO, so a ContactDTO, for instance, yields false.
     */
    fun getBundledProfileFragment(element: Serializable): ProfileSettingsFragment {
        return ProfileSettingsFragment().apply {
            val bundle = Bundle().apply {
                putSerializable("EXTRA_DATA", element)
                putSerializable("EXTRA_DATA_SHOW_QUEUE", element is ExtensionDTO)
            }
            this.arguments = bundle
        }
    }

    /**
     * Forwards to the full form with socialType as given and the FromEnd animation.
     */
    fun openContactCard(
        extension: ExtensionDTO?,
        contact: ContactDTO?,
        activity: FragmentActivity?,
        socialType: String?,
        navigationController: NavigationController
    ) {
        openContactCard(
            extension,
            contact,
            activity,
            socialType,
            navigationController,
            FragmentTransitionAnimation.FromEnd
        )
    }

    /**
     * Forwards to the full form with a null socialType and the FromEnd animation.
     */
    fun openContactCard(
        extension: ExtensionDTO?,
        contact: ContactDTO?,
        activity: FragmentActivity?,
        navigationController: NavigationController
    ) {
        openContactCard(
            extension,
            contact,
            activity,
            null,
            navigationController,
            FragmentTransitionAnimation.FromEnd
        )
    }

}
