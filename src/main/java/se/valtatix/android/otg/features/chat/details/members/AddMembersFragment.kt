/*
 * Shows a multi-select list of colleagues who can chat and are not yet members of a given chat
 * session, then adds the chosen ones. The session is kept in the fragment's arguments through a
 * property delegate. createDataForAdapter reads it to filter the list, and it is replaced by the
 * server's reply after a successful add. Pressing the toolbar's right text either invites users
 * into the existing session or requests a new session, depending on ownership and session kind.
 * Both paths go back and post the updated session as a fragment result.
 */
package se.valtatix.android.otg.features.chat.details.members

import android.os.BaseBundle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.AddusersBinding
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.module.multiselect.MultiSelectFragment
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.ExtensionUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ChatUserDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig

/**
 * Stores a value in the fragment's arguments bundle, keyed by the property name.
 */
private inline fun <reified T : Any> Fragment.fragmentArguments(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        // Creates an empty arguments bundle on first access, so a read before any write finds no
        // entry rather than a missing bundle.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            if (arguments == null) {
                arguments = Bundle()
            }
            val bundle: BaseBundle = requireArguments()
            // The property name, such as "mChatSessionDTO", is the bundle key, and the stored
            // value is cast back to T.
            return bundle.get(property.name) as T
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            if (arguments == null) {
                arguments = Bundle()
            }
            val bundle = requireArguments()
            // bundleOf picks the put method from the value's runtime type and throws
            // IllegalArgumentException for a type a Bundle cannot hold. putAll then overwrites any
            // earlier entry under the same key.
            bundle.putAll(bundleOf(property.name to value))
        }
    }

@Suppress("unused")
class AddMembersFragment : MultiSelectFragment() {

    private var createNewChatSubscription: Disposable? = null
    private var createNewMultiChatSubscription: Disposable? = null
    private var _binding: AddusersBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Backed by the arguments bundle, so the session given to newInstance stays with the
     * fragment's arguments, and each write replaces the stored entry.
     */
    private var mChatSessionDTO: ChatSessionDTO by fragmentArguments()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view and flat-list mode are assigned before super.onCreateView runs, and the
        // view that call returns is what this method returns.
        _binding = AddusersBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        useGroupedAdapter = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRightTextClicked() {
        // An empty selection does nothing; fixSelectedState also disables the right text in that
        // case.
        if (selected.isNotEmpty()) {
            addChatUsers(selected)
        }
    }

    override fun fixSelectedState() {
        // The text is grey and enabled when at least one item is selected, and uses the ornament
        // colour and is disabled otherwise. A missing right text is left alone.
        val rightText = binding.valtatixToolbarView.rightText
        rightText?.let {
            if (selected.isNotEmpty()) {
                it.setTextColor(AppColors.appDarkGrey.toArgb())
                it.isEnabled = true
            } else {
                it.setTextColor(AppColors.appOrnament.toArgb())
                it.isEnabled = false
            }
        }
    }

    /**
     * Fills the flat list with colleagues who have a chat user key and are not yet members, in the
     * logged-in user's chosen colleague sort order.
     */
    override fun createDataForAdapter() {
        val chatUsersInThisSession = hashMapOf<ExtensionEntityKey, ChatUserDTO>()
        // Members are indexed by extension key. Members with a null extension key are skipped, so
        // they never hide a colleague from the list.
        mChatSessionDTO.members.forEach { chatUserDTO ->
            chatUserDTO.extensionKey?.let { chatUserDTO.let { chatUserKey -> chatUsersInThisSession[chatUserKey.extensionKey] = chatUserKey } }
        }
        val allExtensions = ValtatixApplication.apiClient.cache.getExtensions()
        val colleagues = ExtensionUtils.getAllChatUsers(allExtensions)
        Collections.sort(colleagues, ValtatixApplication.userSettings.getColleagueSortMethod(ValtatixApplication.loggedInKey).comparator())
        for (chatUser in colleagues) {
            // Example: with members whose extension keys are 1 and 2, and colleagues 1, 2 and 3,
            // the list holds only colleague 3.
            if (chatUser.chatUserKey != null && !chatUsersInThisSession.containsKey(chatUser.key)) {
                mItemsUngrouped.add(Extension(chatUser))
            }
        }
    }

    private fun addChatUsers(keysToAdd: List<EntityKey<*>>) {
        val extensionsToAdd = mutableListOf<ExtensionDTO>()
        keysToAdd.forEach {
            if (it is ExtensionEntityKey) {
                ValtatixApplication.apiClient.cache.getExtension(it)?.let(extensionsToAdd::add)
            }
        }

        // Keys that are not extension keys, or not found in the cache, are dropped; if none
        // remain, nothing is sent.
        if (extensionsToAdd.size > 0) {
            val isChatRoomOrPublic = ChatSessionUtils.isChatRoomOrPublic(mChatSessionDTO)
            // Owners of a chat room or public session invite the users into the existing session;
            // every other case goes to the member-merge branch below.
            if (ChatSessionUtils.isOwnerOfChatSession(ValtatixApplication.loggedInExtension!!.chatUserKey, mChatSessionDTO) && isChatRoomOrPublic) {
                val newChatUsers = mutableListOf<ChatUserDTO>()
                // Extensions without a chat user key are left out of the invite.
                extensionsToAdd.forEach {
                    if (it.chatUserKey != null) {
                        val newChatUserDTO = ChatUserDTO()
                        newChatUserDTO.key = it.chatUserKey
                        newChatUserDTO.extensionKey = it.key
                        newChatUsers.add(newChatUserDTO)
                    }
                }
                val invite = ValtatixApplication.apiClient.newMultiChatInvite(
                    mChatSessionDTO.key,
                    newChatUsers
                )
                // Receives the previous invite subscription, which is null on the first press.
                removeSubscription(createNewMultiChatSubscription)

                // The session is fetched again only after the invite succeeds; a failing invite
                // goes straight to the error handler. The session key must be a
                // ChatSessionEntityKey, or the cast throws.
                val chain = invite.flatMap {
                    ValtatixApplication.apiClient.getChatSession(
                        RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT),
                        mChatSessionDTO.key as ChatSessionEntityKey
                    )
                }

                // Requests run on the io scheduler and results arrive on the main thread, where
                // fragment state and navigation can be touched.
                createNewMultiChatSubscription = chain.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // This assignment writes the server's session back into the arguments
                            // bundle before it is posted as the result.
                            mChatSessionDTO = it
                            SubscriberErrorHandler.okRequest(implementersContext)
                            setResultOkAndFinish(mChatSessionDTO)
                        },
                        { throwable -> SubscriberErrorHandler.handleThrowable(implementersContext, LOG, throwable) }
                    )
                handleSubscription(createNewMultiChatSubscription!!)
            } else if (mChatSessionDTO.members != null && mChatSessionDTO.members.size > 0) {
                for (extension in extensionsToAdd) {
                    // A member already in the list is not added again.
                    if (mChatSessionDTO.members.any { it.extensionKey == extension.key }) {
                        continue
                    }
                    val chatUserDTO = ChatUserDTO()
                    chatUserDTO.key = extension.chatUserKey
                    chatUserDTO.extensionKey = extension.key
                    mChatSessionDTO.members.add(chatUserDTO)
                }
                // The logged-in user is appended unless some member's inner chat user key already
                // matches theirs. Example: user 1 adding 3 and 7 to members 1 and 5 gives the list
                // 1, 5, 3, 7.
                val userToTest = ChatUserDTO()
                userToTest.extensionKey = ValtatixApplication.loggedInExtension!!.key
                userToTest.key = ValtatixApplication.loggedInExtension!!.chatUserKey
                var alreadyContainsLoggedInUser = false
                for (chatUserDTO in mChatSessionDTO.members) {
                    if (chatUserDTO.key.key == userToTest.key.key) {
                        alreadyContainsLoggedInUser = true
                    }
                }
                if (!alreadyContainsLoggedInUser) {
                    mChatSessionDTO.members.add(userToTest)
                }
                // The merged member list is sent as a new session request, and the reply replaces
                // the local session.
                val chain = ValtatixApplication.apiClient.newChatSession(mChatSessionDTO)
                removeSubscription(createNewChatSubscription)
                createNewChatSubscription = chain.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            mChatSessionDTO = it
                            SubscriberErrorHandler.okRequest(implementersContext)
                            setResultOkAndFinish(mChatSessionDTO)
                        },
                        { throwable -> SubscriberErrorHandler.handleThrowable(implementersContext, LOG, throwable) }
                    )
                handleSubscription(createNewChatSubscription!!)
            }
        }
    }

    private fun setResultOkAndFinish(chatSessionDTO: ChatSessionDTO) {
        // Navigates back first, then posts the session under EXTRA_DATA with the request key
        // "ADD_USERS_REQUEST_CODE" to listeners on the parent fragment manager.
        onBackBtnClicked()
        val data = bundleOf(EXTRA_DATA to chatSessionDTO)
        parentFragmentManager.setFragmentResult("ADD_USERS_REQUEST_CODE", data)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(AddMembersFragment::class.java)

        const val EXTRA_DATA = "EXTRA_DATA"
        fun newInstance(chatSessionDTO: ChatSessionDTO): AddMembersFragment {
            val addUsersFragment = AddMembersFragment()
            // Set through the delegate, so the session is placed in the new fragment's arguments
            // before the fragment is attached.
            addUsersFragment.mChatSessionDTO = chatSessionDTO
            return addUsersFragment
        }
    }
}
