/*
 * Does the members screen's work for its view. createListItems builds the list from the session
 * and the cache without any request. The admin and removal calls all go through request, which
 * subscribes on the io scheduler, delivers on the main thread and hands the subscription to the
 * view. Success calls the given view callback and then reports an ok request. Failure shows the
 * general error text and then passes the throwable to the shared handler.
 */
package se.valtatix.android.otg.features.chat.details.members

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.details.objects.ChatDetailSettingItem
import se.valtatix.android.otg.features.chat.details.objects.ItemType
import se.valtatix.android.otg.shared.presenters.ExtensionLiveStatusPresenter
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ChatUserDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ChatUserEntityKey
import se.valtatix.api.internal.util.RequestConfig

/**
 * Keeps the members' live status fresh and carries out the member changes of the details screen.
 */
class ChatDetailsMembersPresenter(private val mView: ChatDetailsMembersContract.View) :
    ExtensionLiveStatusPresenter<ChatDetailsMembersContract.View>(mView), ChatDetailsMembersContract.Presenter {

    private val apiClient get() = ValtatixApplication.apiClient

    /** A header, then each member still in the chat, by name. */
    override fun createListItems(chatSession: ChatSessionDTO) {
        // A null removed flag counts as still present. Members with no extensionKey, or not in the
        // cache, are dropped. The sort key is "first last", and a missing part becomes the text
        // null: firstName null with lastName "Berg" sorts as "null Berg".
        val members = chatSession.members.orEmpty()
            .filter { it.removed != true }
            .mapNotNull { member -> member.extensionKey?.let { apiClient.cache.getExtension(it) } }
            .sortedBy { "${it.contact?.firstName} ${it.contact?.lastName}" }
        // The header always comes first. Its title is null when the view has no context.
        mView.updateAdapter(
            listOf(ChatDetailSettingItem(ItemType.HEADER, null, mView.implementersContext?.getString(R.string.members))) +
                members.map { ChatDetailSettingItem(ItemType.MEMBER, it, null) }
        )
    }

    /**
     * Reads the cache only and sends no request.
     */
    override fun getCachedChatSession(key: ChatSessionEntityKey): ChatSessionDTO? = apiClient.cache.getChatSession(key)

    /**
     * The request emits a user key, which goes straight to adminAdded.
     */
    override fun addAdmin(key: ChatSessionEntityKey, chatUserDTO: ChatUserDTO) =
        request(apiClient.addAdminToChatsession(key, chatUserDTO)) { mView.adminAdded(it) }

    override fun removeAdmin(key: ChatSessionEntityKey, chatUserEntityKey: ChatUserEntityKey) =
        request(apiClient.removeAdminForChatsession(key, chatUserEntityKey)) { mView.adminRemoved(it) }

    /** Removes the member, then reads the chat again so the cache has the new members. */
    override fun removeMember(key: ChatSessionEntityKey, chatUserEntityKey: ChatUserEntityKey) =
        request(apiClient.updateChatUninvite(key, chatUserEntityKey).flatMap {
            apiClient.getChatSession(RequestConfig(RequestConfig.RequestParam.CONTACT), key)
        }) { mView.membersChanged(key) }

    private fun <T : Any> request(single: Single<T>, onSuccess: (T) -> Unit) {
        mView.handleSubscription(
            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccess(it)
                    SubscriberErrorHandler.okRequest(mView.implementersContext)
                }, {
                    // The error text is empty when the view has no context. requestFailed runs
                    // before the throwable is handled.
                    mView.requestFailed(mView.implementersContext?.getString(R.string.error_general) ?: "")
                    SubscriberErrorHandler.handleThrowable(mView.implementersContext, log(this), it)
                })
        )
    }
}
