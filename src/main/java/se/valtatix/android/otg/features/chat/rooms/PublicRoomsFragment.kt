/*
 * Fetches the public chat rooms each time the screen resumes, keeps the full list, and gives the
 * adapter only the rooms whose name matches the search text. Join, leave and open come back from
 * the adapter's rows. Join and leave call the server and, on success, change the room object in
 * place before the room is opened or the list is redrawn. Every call goes through request, which
 * subscribes on the IO scheduler, delivers on the main thread and registers the subscription with
 * the fragment.
 */
package se.valtatix.android.otg.features.chat.rooms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentPublicRoomsBinding
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.rooms.create.RoomCreateAndEditFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ChatUserDTO

/**
 * The public rooms to join, searchable by name, and the way to create one.
 */
class PublicRoomsFragment : ValtatixSecondLevelFragment(), PublicRoomsAdapter.PublicRoomsInterface {
    companion object {
        fun newInstance() = PublicRoomsFragment()
    }

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws.
     */
    private var _binding: FragmentPublicRoomsBinding? = null
    private val binding get() = _binding!!
    private val adapter = PublicRoomsAdapter(this)
    /**
     * The unfiltered rooms from the last fetch; search always filters this list, never the
     * adapter's.
     */
    private var rooms: List<ChatSessionDTO> = listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPublicRoomsBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.chat_join_public_room))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.searchviewWidget.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false
            // Filters on every keystroke; returning false on submit leaves submission to the
            // SearchView's default handling.
            override fun onQueryTextChange(newText: String?): Boolean {
                showRooms()
                return true
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a room or from creating one fetches the list
        // again.
        request(ValtatixApplication.apiClient.getPublicChatSessions()) {
            rooms = it
            showRooms()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showRooms() {
        val query = binding.searchviewWidget.query?.toString() ?: ""
        // Case-insensitive substring match: with the query "sal", a room named "Sales" stays. A
        // room with no name is shown only while the query is empty.
        adapter.rooms = rooms.filter { it.name?.contains(query, true) ?: query.isEmpty() }
    }

    override fun createNewPublicRoom() {
        navigationController.push(
            requireActivity(), RoomCreateAndEditFragment.newInstance(null, RoomCreateAndEditFragment.USAGE.CREATE_PUBLIC),
            true, FragmentTransitionAnimation.FromEnd,
        )
    }

    override fun joinRoom(chatSession: ChatSessionDTO) {
        // The user as a chat member; the chat user key is null when no extension is loaded.
        val me = ChatUserDTO().also {
            it.key = ValtatixApplication.loggedInExtension?.chatUserKey
            it.extensionKey = ValtatixApplication.loggedInKey
        }
        request(ValtatixApplication.apiClient.joinPublicRoom(chatSession.key, me)) {
            // Adds the user locally, so the room opened next already lists them without a refetch.
            chatSession.members = (chatSession.members ?: listOf()) + me
            openRoom(chatSession)
        }
    }

    override fun leaveRoom(chatSession: ChatSessionDTO) {
        // With no chat user key nothing is sent.
        val me = ValtatixApplication.loggedInExtension?.chatUserKey ?: return
        request(ValtatixApplication.apiClient.updateChatUninvite(chatSession.key, me)) {
            // Drops the user by chat user key and counts one fewer active member; a null count
            // stays null. The filter is then reapplied so the row shows join again.
            chatSession.members = chatSession.members?.filter { it.key != me }
            chatSession.numberOfActiveMembers = chatSession.numberOfActiveMembers?.minus(1)
            showRooms()
        }
    }

    override fun openRoom(chatSession: ChatSessionDTO) {
        navigationController.push(requireActivity(), ChatMessagesFragment.newInstance(chatSession), true, FragmentTransitionAnimation.FromEnd)
    }

    /**
     * onSuccess runs before okRequest is reported; a failure goes only to the error handler.
     */
    private fun <T : Any> request(single: Single<T>, onSuccess: (T) -> Unit) {
        handleSubscription(
            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccess(it)
                    SubscriberErrorHandler.okRequest(implementersContext)
                }, {
                    SubscriberErrorHandler.handleThrowable(implementersContext, log(this), it)
                })
        )
    }
}
