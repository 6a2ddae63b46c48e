/*
 * Draws the details screen of one chat session, which comes in as a serialized argument.
 * showSession rebuilds every row from chatSession and the last details each time it runs. onResume
 * asks ChatDetailsPresenter for the counts, and detailsUpdated stores them. The mute and update
 * callbacks patch or replace chatSession and then redraw. Row taps either push the members,
 * content or edit fragments, or call the presenters to archive, leave, mute or change the room
 * type.
 */
package se.valtatix.android.otg.features.chat.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentChatDetailsBinding
import se.valtatix.android.otg.features.chat.details.content.ChatDetailsContentFragment
import se.valtatix.android.otg.features.chat.details.members.ChatDetailsMembersFragment
import se.valtatix.android.otg.features.chat.mute.MuteInterface
import se.valtatix.android.otg.features.chat.mute.MutePresenter
import se.valtatix.android.otg.features.chat.rooms.create.RoomCreateAndEditFragment
import se.valtatix.android.otg.features.chat.sessions.ChatSessionsFragment
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.api.internal.dto.ChatContentFilter
import se.valtatix.api.internal.dto.ChatMutedDTO
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ChatSessionDetailsDTO
import se.valtatix.api.internal.dto.RoomType

/**
 * The details of a chat: its members, mute, its images, files and posts, archive, and for rooms
 * leaving it and (for the owner) making it public.
 */
class ChatDetailsFragment : ValtatixSecondLevelFragment(), ChatDetailsContract.View, MuteInterface.View {
    companion object {
        private const val ARG_CHAT_SESSION = "ARG_CHAT_SESSION"

        /**
         * The session is stored in the arguments and read back with getSerializable in
         * onCreateView.
         */
        fun newInstance(chatSessionDTO: ChatSessionDTO) = ChatDetailsFragment().apply {
            arguments = bundleOf(ARG_CHAT_SESSION to chatSessionDTO)
        }
    }

    /**
     * _binding exists only between onCreateView and onDestroyView, and binding throws outside that
     * span. For that reason detailsUpdated checks _binding before redrawing.
     */
    private var _binding: FragmentChatDetailsBinding? = null
    private val binding get() = _binding!!
    private lateinit var chatSession: ChatSessionDTO
    private val presenter = ChatDetailsPresenter(this)
    private val mutePresenter = MutePresenter(this)
    /**
     * Stays null until the first detailsUpdated. Until then the images, files and posts rows show
     * no value.
     */
    private var details: ChatSessionDetailsDTO? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        @Suppress("DEPRECATION")
        chatSession = requireArguments().getSerializable(ARG_CHAT_SESSION) as ChatSessionDTO
        _binding = FragmentChatDetailsBinding.inflate(inflater, container, false)
        // Set before super.onCreateView runs, and its result is returned as the fragment's view.
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.chat_details))
        // The first draw uses only the argument session. The counts fill in once onResume's
        // request answers.
        showSession()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the members or content screens, so the
        // counts are fetched again each time.
        presenter.getChatDetails(chatSession.key)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun open(fragment: androidx.fragment.app.Fragment) =
        navigationController.push(requireActivity(), fragment, true, FragmentTransitionAnimation.FromEnd)

    private fun showSession() {
        val isRoom = ChatSessionUtils.isChatRoomOrPublic(chatSession)
        val isOwner = ChatSessionUtils.isOwnerOfChatsessionAndIsRoomOrPublic(chatSession)
        // The chat name wins. Otherwise the other user's first and last names are joined and
        // trimmed. For example, firstName "Ann" with lastName null gives "Ann ", which trims to
        // "Ann". With no other user the title is "".
        val title = chatSession.name ?: ChatSessionUtils.getTheOtheruserFromChat(chatSession, ValtatixApplication.loggedInKey)
            ?.contact?.let { "${it.firstName ?: ""} ${it.lastName ?: ""}".trim() } ?: ""
        binding.chatDetailHeader.setSession(chatSession, title)
        // Only the owner of a room or public chat gets a header tap that opens the edit screen.
        if (isOwner) {
            binding.chatDetailHeader.setOnClickListener {
                open(RoomCreateAndEditFragment.newInstance(chatSession, RoomCreateAndEditFragment.USAGE.EDIT_CHAT))
            }
        }
        // Prefers numberOfActiveMembers, then the size of the members list, then 0. For example, a
        // null count with four listed members shows "4".
        binding.memberview.setUp(getString(R.string.members), (chatSession.numberOfActiveMembers ?: chatSession.members?.size ?: 0).toString()) {
            open(ChatDetailsMembersFragment.newInstance(chatSession))
        }
        // The callback ignores the new switch value and asks mutePresenter to toggle. chatMuted,
        // chatUnmuted or errorMuting then redraw the switch from chatSession.
        binding.muteview.setUpSwitch(getString(R.string.mute_chat), ChatSessionUtils.isChatMuted(chatSession)) {
            mutePresenter.toggleMuteChat(chatSession)
        }
        // Before details arrive the count is null, and setUp then hides the value but keeps the
        // tap.
        binding.imagesView.setUp(getString(R.string.images), details?.numberOfImages?.toString()) { open(ChatDetailsContentFragment.newInstance(chatSession, ChatContentFilter.IMAGES)) }
        binding.filesView.setUp(getString(R.string.chat_files), details?.numberOfFiles?.toString()) { open(ChatDetailsContentFragment.newInstance(chatSession, ChatContentFilter.FILES)) }
        binding.postsView.setUp(getString(R.string.chat_posts), details?.numberOfPosts?.toString()) { open(ChatDetailsContentFragment.newInstance(chatSession, ChatContentFilter.POSTS)) }
        binding.conferenceView.visibility = View.GONE
        binding.adminCreateRoomButton.visibility = View.GONE
        // A non-null chatArchived counts as archived. Exactly one of the archive and unarchive
        // rows is visible.
        val archived = chatSession.chatArchived != null
        binding.archiveChatButton.visibility = if (archived) View.GONE else View.VISIBLE
        binding.unarchiveChatButton.visibility = if (archived) View.VISIBLE else View.GONE
        binding.archiveChatButton.setUp(getString(R.string.chat_archive)) { presenter.archiveChat(chatSession.key) }
        binding.unarchiveChatButton.setUp(getString(R.string.chat_unarchive)) { presenter.unarchiveChat(chatSession.key) }
        binding.leaveRoomButton.visibility = if (isRoom) View.VISIBLE else View.GONE
        binding.leaveRoomButton.setUp(getString(R.string.chat_leave_room)) {
            // With no logged-in extension or chat user key, the tap does nothing.
            ValtatixApplication.loggedInExtension?.chatUserKey?.let { presenter.leaveChatRoom(chatSession.key, it) }
        }
        // Only the owner sees the public switch. Its new checked value goes straight to
        // changeRoomType.
        binding.adminPublicView.visibility = if (isOwner) View.VISIBLE else View.GONE
        binding.adminPublicView.setUpSwitch(getString(R.string.chat_public_room), chatSession.roomType == RoomType.PUBLIC) {
            presenter.changeRoomType(chatSession.key, it)
        }
    }

    override fun detailsUpdated(chatSessionDetailsDTO: ChatSessionDetailsDTO?) {
        details = chatSessionDetailsDTO
        // Details can arrive after the view is gone. They are still kept, and the next view draws
        // them.
        if (_binding != null) showSession()
    }

    override fun contentReceived(messages: List<PresentableItem>) {}

    override fun chatRoomLeft() = open(ChatSessionsFragment.newInstance())

    /**
     * When viewActivity is null the message is not shown.
     */
    override fun requestFailed(message: String) {
        viewActivity?.showSnackBar(message)
    }

    override fun chatUpdated(chatSessionDTO: ChatSessionDTO) {
        chatSession = chatSessionDTO
        showSession()
    }

    /**
     * chatSession is changed in place, so the next showSession draws the switch as muted. The
     * position argument is not used here.
     */
    override fun chatMuted(chatMutedDTO: ChatMutedDTO, position: Int) {
        chatSession.chatMuted = chatMutedDTO
        showSession()
    }

    override fun chatUnmuted(position: Int) {
        chatSession.chatMuted = null
        showSession()
    }

    /**
     * The redraw puts the switch back to the muted state that chatSession still holds.
     */
    override fun errorMuting() = showSession()
}
