/*
 * The fragment turns the picked extension keys into chat user keys through the API client's cache.
 * It then either opens a private chat or passes a room draft to RoomCreateAndEditFragment.
 * openPrivateChat opens a cached private session directly, or asks the server for a new one on an
 * IO thread and shows it on the main thread. The subscription goes through handleSubscription on
 * the calling fragment.
 */
package se.valtatix.android.otg.features.chat.create

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.rooms.create.RoomCreateAndEditFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.LoggedInFragment
import se.valtatix.android.otg.shared.fragments.SelectUserFragment
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ChatUserDTO
import se.valtatix.api.internal.entity.ChatUserEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * A new chat: the colleagues picked here. One colleague opens the private chat with them (created
 * when there is none yet); several go on to name the new room.
 */
class CreateChatFragment : SelectUserFragment() {
    companion object {
        fun newInstance() = CreateChatFragment()
    }

    override fun onRightTextClicked() {
        // Nothing happens when nobody is logged in.
        val me = ValtatixApplication.loggedInExtension ?: return
        // Keys that are not extensions, extensions missing from the cache and extensions without a
        // chat user key are dropped.
        val chatUsers = selected.filterIsInstance<ExtensionEntityKey>()
            .mapNotNull { ValtatixApplication.apiClient.cache.getExtension(it)?.chatUserKey }
        if (chatUsers.isEmpty()) return
        if (chatUsers.size == 1) {
            openPrivateChat(chatUsers[0])
        } else {
            // The session is made for the user and the first pick, then its members are replaced
            // by the user plus all picks as DTOs carrying only a key. Nothing is created on the
            // server at this point.
            val room = ChatSessionUtils.getNewChatsession(me.chatUserKey, chatUsers[0]).also { session ->
                session.members = (listOf(me.chatUserKey) + chatUsers).map { key -> ChatUserDTO().also { it.key = key } }
            }
            navigationController.push(
                requireActivity(), RoomCreateAndEditFragment.newInstance(room, RoomCreateAndEditFragment.USAGE.CREATE_ROOM),
                true, FragmentTransitionAnimation.FromEnd,
            )
        }
    }
}

/**
 * Opens the private chat with [chatUserKey]: the cached one, or a new one created on the server.
 */
fun LoggedInFragment.openPrivateChat(chatUserKey: ChatUserEntityKey) {
    // The activity is captured before the asynchronous call, so the callbacks don't call
    // requireActivity after the fragment may have detached.
    val activity = requireActivity()
    // A cached private chat is opened directly, and the return skips the server call.
    ChatSessionUtils.getCachedPrivateChatSession(chatUserKey)?.let {
        navigationController.push(activity, ChatMessagesFragment.newInstance(it), true, FragmentTransitionAnimation.FromEnd)
        return
    }
    // Without a logged-in chat user the function returns silently.
    val me = ValtatixApplication.loggedInExtension?.chatUserKey ?: return
    handleSubscription(
        ValtatixApplication.apiClient.newChatSession(ChatSessionUtils.getNewChatsession(me, chatUserKey))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                navigationController.push(activity, ChatMessagesFragment.newInstance(it), true, FragmentTransitionAnimation.FromEnd)
            }, {
                // On failure no chat is opened and the error handler gets the throwable.
                SubscriberErrorHandler.handleThrowable(activity, log(this), it)
            })
    )
}
