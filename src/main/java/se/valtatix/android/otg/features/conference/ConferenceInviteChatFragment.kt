/*
 * Lists the chat users from the API client's cached extensions so the user can pick one, then
 * sends that user the conference number and PIN as a prefilled chat message. Picking a user builds
 * the invite text through ConferenceHelper. If a private chat session with that user is already
 * cached, it is opened directly. Otherwise a new session is created on an IO thread and opened on
 * the main thread once created. The number and PIN are passed in through newInstance and kept only
 * in fields.
 */
package se.valtatix.android.otg.features.conference

import android.view.View

import androidx.fragment.app.FragmentActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.module.singleselect.SingleSelectFilterableAdapter
import se.valtatix.android.otg.module.singleselect.SingleSelectFragment
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.BaseFragment
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.ExtensionUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.view.ValtatixSnackbar
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.entity.ChatUserEntityKey

class ConferenceInviteChatFragment : SingleSelectFragment() {
    private var chatInviteDisposable: Disposable? = null
    private val extensions: MutableList<PresentableItem> = mutableListOf()
    /**
     * Stays empty unless newInstance sets it, since it is not read from fragment arguments.
     */
    private var conferenceTelephoneNumber: String = ""
    private var pinCode: String = ""

    override fun setupToolbar() {
        super.setupToolbar()
        setToolbarTitle(getString(R.string.chat_select_user))
    }

    override fun createAdapter() {
        mAdapter = SingleSelectFilterableAdapter(this, extensions)
    }

    /**
     * Each cached chat user becomes an Extension item, and null entries are skipped. This list is
     * the same one the adapter gets in createAdapter.
     */
    override fun createData() {
        ExtensionUtils.getAllChatUsers(ValtatixApplication.getAPIClient().cache.extensions)
            .forEach {
                it?.let { dto -> extensions.add(Extension(dto)) }
            }

        if (extensions.size > 1) {
            // The cast is sound because createData only adds Extension items. A single item is not
            // sorted.
            extensions.sortBy { (it as Extension).lastName }
        }
    }

    override fun updateAdapter() {
        mAdapter.items = extensions
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the same invite text for any selected user from the conference number and PIN given
     * to newInstance.
     */
    override fun presentableItemClicked(itemClicked: PresentableItem) {
        val extension = itemClicked as Extension
        val text = ConferenceHelper.createInviteBodyText(
            conferenceTelephoneNumber,
            pinCode,
            this
        )
        // Uses the non-null assertion, so an item whose extension or chat user key is null throws
        // a NullPointerException here.
        sendInviteToChat(extension.extensionDTO?.chatUserKey!!, text, requireActivity())
    }

    private fun sendInviteToChat(chatUserEntityKey: ChatUserEntityKey,
                                 text: String,
                                 activity: FragmentActivity) {

        // Returns without any message to the user if there is no API client, logged-in extension
        // or chat user key.
        if (ValtatixApplication.getAPIClient() == null) return
        val loggedInExtension = ValtatixApplication.getLoggedInExtension() ?: return
        if (loggedInExtension.chatUserKey == null) return

        // Reusing a cached private session avoids a network call and a duplicate session with the
        // same user.
        val cachedChatSession =
            ChatSessionUtils.getCachedPrivateChatSession(chatUserEntityKey)
        if(cachedChatSession != null) {
            openChatSession(cachedChatSession, text, activity)
        } else {
            val newChatSession = ChatSessionUtils.getNewChatsession(
                loggedInExtension.chatUserKey,
                chatUserEntityKey
            )

            val observable = ValtatixApplication.getAPIClient().newChatSession(newChatSession)
            // Drops any earlier pending create request before a new one starts, so repeated taps
            // do not open several chat screens.
            removeSubscription(chatInviteDisposable)
            chatInviteDisposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    if (dto == null) {
                        val view: View = requireActivity().findViewById(android.R.id.content)
                        ValtatixSnackbar.makeWhite(
                            view,
                            getString(R.string.chat_create_session_error)
                        ).show()
                    } else {
                        openChatSession(dto, text, activity)
                    }
                    // Reports a completed request for both the null and the non-null result.
                    SubscriberErrorHandler.okRequest(activity)
                }) { t: Throwable? ->
                    SubscriberErrorHandler.handleThrowable(
                        activity,
                        BaseFragment.LOG,
                        t
                    )
                }
            // Registers the disposable with the base fragment's subscription handling so it can be
            // disposed with the fragment.
            handleSubscription(chatInviteDisposable)
        }
    }

    private fun openChatSession(dto: ChatSessionDTO?, text: String, activity: FragmentActivity) {
        if (dto == null) return
        val chatMessagesFragment = ChatMessagesFragment.newInstance(dto)
        // Passes the invite text as a predefined message, so the chat opens with it already filled
        // in. If newInstance left the arguments null, the text is dropped.
        chatMessagesFragment.arguments?.putString(ChatMessagesFragment.EXTRA_PREDEFINED_CHATMESSAGE, text)
        navigationController.push(
            activity,
            chatMessagesFragment,
            false,
            FragmentTransitionAnimation.FromRight
        )
    }

    companion object {
        fun newInstance(
            conferencePhoneNumber: String,
            pinCode: String
        ): ConferenceInviteChatFragment {
            val fragment = ConferenceInviteChatFragment()
            fragment.conferenceTelephoneNumber = conferencePhoneNumber
            fragment.pinCode = pinCode
            return fragment
        }
    }
}
