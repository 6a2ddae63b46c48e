/*
 * Shows the members of a chat session and lets the user add members, grant or revoke admin rights,
 * remove members, or open a member's contact card. The session lives in the fragment arguments and
 * is handed to ChatDetailsMembersPresenter, which builds list items and returns them through
 * updateAdapter to ChatDetailsMembersAdapter. After each membership or admin change, the session
 * is reloaded from the presenter's cache by key and the list is rebuilt. On back, if the session
 * key has changed since the screen opened, the navigation stack is rebuilt as the sessions list
 * followed by that session's messages.
 */
package se.valtatix.android.otg.features.chat.details.members

import android.os.BaseBundle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.basecontracts.SettingContract
import se.valtatix.android.otg.databinding.FragmentChatDetailsMembersBinding
import se.valtatix.android.otg.features.chat.details.objects.ChatDetailSettingItem
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.ChatSessionsFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ChatUserDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.RoomType
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ChatUserEntityKey

class ChatDetailsMembersFragment : ValtatixSecondLevelFragment(), ChatDetailsMembersContract.View, SettingContract.ParentView, ChatDetailsMembersAdapter.Interface {
    private var _binding: FragmentChatDetailsMembersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var membersAdapter: ChatDetailsMembersAdapter? = null
    /**
     * Created together with the fragment and bound to it, so every presenter callback arrives at
     * this instance.
     */
    private var mPresenter = ChatDetailsMembersPresenter(this)

    // Stored in the fragment arguments under the property name
    private var chatSession: ChatSessionDTO by object : ReadWriteProperty<Fragment, ChatSessionDTO> {
        // Reads the value stored under the property name. An empty Bundle is created first so that
        // requireArguments does not throw.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): ChatSessionDTO {
            if (arguments == null) {
                arguments = Bundle()
            }
            val bundle: BaseBundle = requireArguments()
            return bundle.get(property.name) as ChatSessionDTO
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: ChatSessionDTO) {
            if (arguments == null) {
                arguments = Bundle()
            }
            // putAll merges the value into the existing arguments, so other entries are kept and
            // the session is restored with the arguments when the fragment is recreated.
            requireArguments().putAll(bundleOf(property.name to value))
        }
    }
    /**
     * Not stored in the arguments, so only newInstance sets it. A recreated fragment has null
     * here, and back navigation then takes the default path.
     */
    private var originalKey: ChatSessionEntityKey? = null
    private var isAdmin: Boolean = false

    companion object {
        /**
         * Request key shared with the add-members screen. Its result bundle must hold a
         * ChatSessionDTO under "EXTRA_DATA".
         */
        const val ADD_USERS_REQUEST_CODE = "ADD_USERS_REQUEST_CODE"
        fun newInstance(session: ChatSessionDTO): ChatDetailsMembersFragment {
            val fragment = ChatDetailsMembersFragment()
            fragment.chatSession = session
            fragment.originalKey = session.key
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so results from the add-members screen
        // arrive while this fragment is active.
        parentFragmentManager.setFragmentResultListener(ADD_USERS_REQUEST_CODE, this) { _: String, bundle: Bundle ->
            val session = bundle.getSerializable("EXTRA_DATA") as ChatSessionDTO
            membersChanged(session.key)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentChatDetailsMembersBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        // Recomputed on every view creation. The !! throws if no extension is logged in.
        isAdmin = ChatSessionUtils.isAdmin(chatSession.key, ValtatixApplication.loggedInExtension!!.chatUserKey)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The add header is hidden only when the user is not an admin and the room is not a
        // SESSION. For example, a non-admin in a SESSION room still sees the header.
        if (!isAdmin && chatSession.roomType !== RoomType.SESSION) {
            binding.addMemberHeaderContainer.visibility = View.GONE
        } else {
            binding.addMemberHeaderContainer.visibility = View.VISIBLE
            binding.addMemberHeaderContainer.setSafeOnClickListener {
                val fragment = AddMembersFragment.newInstance(chatSession)
                navigationController.push(requireActivity(), fragment)
            }
        }

        // Starts with an empty list. Rows appear once the presenter calls updateAdapter.
        membersAdapter = ChatDetailsMembersAdapter(requireContext(), ArrayList(), this, chatSession)
        val layoutManager = LinearLayoutManager(implementersContext)
        binding.membersRecyclerView.layoutManager = layoutManager
        binding.membersRecyclerView.adapter = membersAdapter

        mPresenter.fetchExtensionsPeriodically()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume refreshes the list after returning from the add-members
        // screen or the options dialogue.
        mPresenter.createListItems(chatSession)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * If the cache has no session for the key, the current session is kept unchanged.
     */
    private fun setChatSession(key: ChatSessionEntityKey) {
        mPresenter.getCachedChatSession(key)?.let {
            chatSession = it
        }
    }

    override fun membersChanged(chatSessionEntityKey: ChatSessionEntityKey) {
        setChatSession(chatSessionEntityKey)
        mPresenter.createListItems(chatSession)
    }

    override fun updateAdapter(items: List<ChatDetailSettingItem>) {
        membersAdapter?.updateAndRefresh(items, chatSession)
    }

    override fun requestFailed(message: String) {
        implementersContext?.let {
            if (isAdded) {
                showSnackBar(message)
            }
        }
    }


    override fun addAdmin(chatUserEntitykey: ChatUserEntityKey) {
        // The presenter expects a ChatUserDTO, so one is built that carries only the key.
        mPresenter.addAdmin(chatSession.key as ChatSessionEntityKey, ChatUserDTO().apply { this.key = chatUserEntitykey })
    }

    override fun adminAdded(chatUserEntityKey: ChatUserEntityKey) {
        setChatSession(chatSession.key as ChatSessionEntityKey)
        // The key is added to the freshly reloaded copy, so the rebuilt list shows the new admin
        // whether or not the cached session already had it.
        chatSession.admins.add(chatUserEntityKey)
        mPresenter.createListItems(chatSession)
    }

    override fun adminRemoved(chatUserEntityKey: ChatUserEntityKey) {
        setChatSession(chatSession.key as ChatSessionEntityKey)
        // Mirrors adminAdded: reload from cache, drop the key locally, then rebuild.
        chatSession.admins.remove(chatUserEntityKey)
        mPresenter.createListItems(chatSession)
    }

    override fun removeAdmin(chatUserEntitykey: ChatUserEntityKey) {
        mPresenter.removeAdmin(chatSession.key as ChatSessionEntityKey, chatUserEntitykey)
    }

    override fun removeContact(chatUserEntityKey: ChatUserEntityKey?) {
        // A null key does nothing.
        chatUserEntityKey?.let {
            mPresenter.removeMember(chatSession.key as ChatSessionEntityKey, chatUserEntityKey)
        }
    }

    override fun clickedExtension(extensionDTO: ExtensionDTO?) {
        // Owners of a room or public session get the options dialogue. Everyone else can only open
        // the contact card.
        if (ChatSessionUtils.isOwnerOfChatsessionAndIsRoomOrPublic(chatSession)) {
            extensionDTO?.let {
                // Shadows the field. Here it means whether the clicked member owns the session,
                // not whether the current user is an admin.
                val isAdmin = ChatSessionUtils.isOwnerOfChatSession(it.chatUserKey, chatSession)
                val dialogue = ChatDetailsMemberOptionDialogue.newInstance(extensionDTO, isAdmin, this)
                dialogue.show(parentFragmentManager, "chatmemberdialogue")
            }
        } else {
            //As a member you should be able to open contactcard by clicking on a member
            extensionDTO?.contact?.let {
                NavigationUtils.openContactCard(extensionDTO, it, requireActivity(), navigationController = navigationController)
            }
        }
    }

    override fun onBackBtnClicked() {
        // With no original key the back press falls back to the default handling.
        originalKey?.let { key ->
            if (key != chatSession.key) {
                val sessionsView = ChatSessionsFragment.newInstance()
                val messagesView = ChatMessagesFragment.newInstance(chatSession)
                // Clears the stack up to this fragment's class name. Sessions is then pushed
                // without animation and messages on top of it, so back from messages returns to
                // the sessions list.
                navigationController.clear(this::class.java.name, true)
                navigationController.push(requireActivity(), sessionsView, transitionAnimation = FragmentTransitionAnimation.None)
                navigationController.push(requireActivity(), messagesView)

            } else {
                super.onBackBtnClicked()
            }
        } ?: super.onBackBtnClicked()
    }

    /**
     * Required by SettingContract.ParentView. Switches and detail clicks have no effect on this
     * screen.
     */
    override fun switchedOrToggled(viewId: Int, on: Boolean) {}
    override fun detailClicked(viewId: Int) {}
}
