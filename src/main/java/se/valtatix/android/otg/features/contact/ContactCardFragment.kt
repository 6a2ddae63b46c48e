/*
 * Shows one contact card, either for an extension looked up in the cache by its key or for a bare
 * contact, and keeps it current. The card view and the ContactToolbarHandler call back into the
 * contract methods here, which navigate, copy text, place calls or record created and saved
 * contacts. On resume the fragment fetches a fuller extension or contact when needed and starts a
 * polling subscription whose results refresh the card. Keys, social type and contact live in the
 * arguments bundle, while the extension object is looked up again from the cache in onCreateView
 * and replaced by fetched results. setupToolbar must run before any path that reaches
 * toolbarListener.
 */
package se.valtatix.android.otg.features.contact

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentContactcardBinding
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.module.profile.ProfileHelper
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.CallHelper
import se.valtatix.android.otg.shared.utils.CallRecordsUtils
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.entity.ContactEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig

class ContactCardFragment: ValtatixSecondLevelFragment(), ContactCardContract.View {

    /**
     * Assigned only in setupToolbar; requestFullContact, createNewContactClicked, contactCreated
     * and contactSaved throw UninitializedPropertyAccessException if they reach it before then.
     */
    private lateinit var toolbarListener: ContactCardContract.Toolbar
    private lateinit var mSnackbar: Snackbar
    /**
     * Delegated properties live in the fragment arguments under the property name, so they survive
     * recreation. extensionDTO is a plain field and does not.
     */
    private var contactKey: ContactEntityKey? by ContactKeyArgDelegate(this)
    /**
     * Kept under the key "contactDTO", an entry separate from unsavedContact below even though
     * both use the same delegate class.
     */
    private var contactDTO: ContactDTO? by UnsavedContactArgDelegate(this)
    private var unsavedContact: ContactDTO? by UnsavedContactArgDelegate(this)
    private var socialType : String? by SocialTypeArgDelegate(this)
    private var extensionKey: ExtensionEntityKey? by ExtensionKeyArgDelegate(this)
    /**
     * Null until onCreateView sets it; requestFullExtension may later replace it with a fuller
     * object.
     */
    private var extensionDTO: ExtensionDTO? = null
    /**
     * Kept apart from other subscriptions so startPeriodicExtensionUpdate can drop the previous
     * poll before starting a new one.
     */
    private var periodicExtensionSub: Disposable? = null
    private var _binding: FragmentContactcardBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentContactcardBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        // The extension is not kept in the arguments, so every new view looks it up again in the
        // cache by the saved key.
        extensionDTO = apiClient.cache.getExtension(extensionKey)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card's setUp runs only when a contact was passed in; onViewCreated on the card runs
        // in both cases.
        contactDTO?.let {
            binding.contactcardView
                .setUp(this, extensionDTO, it, requestManager, socialType, true)
        }
        binding.contactcardView.onViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The card is released before the binding is cleared, because binding cannot be read
        // afterwards.
        binding.contactcardView.onDestroy()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // With an extension, the full extension is fetched when it has no profiles, and the full
        // contact is fetched when one is attached; without a contact the extension is shown as it
        // is. Polling is restarted either way.
        extensionDTO?.let {
            if (ProfileHelper.getProfiles(it) != null) {
                // Use profiles in extension, no need to query for it.
            } else requestFullExtension(it.key as ExtensionEntityKey)

            // All good, already have contact
            val contact = it.contact

            if (contact != null) {
                requestFullContact(contact)
            } else {
                binding.contactcardView.update(it, "onResume")
            }

            startPeriodicExtensionUpdate(it)
        }

        // Not saved extension, only contact. Update view
        contactDTO?.let {
            // This runs even when the extension branch above also ran, so such a card is updated
            // from the contact now and from the extension when the requests finish.
            binding.contactcardView.update(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        binding.contactcardView.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onLongPressSelection(text: String) {
        try {
            // Any exception, including requireActivity failing while detached, is only traced;
            // nothing is copied and no snackbar appears.
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("PhoneNumber", text)
            clipboard.setPrimaryClip(clip)
            showSnackBar(R.string.conference_pin_copied)
        } catch (e: Exception) {
            LOG.trace(e.message)
        }
    }

    override fun chatClicked(extensionDTO: ExtensionDTO) {

        // A cached private session for the peer's chat key is opened directly; otherwise a session
        // between the logged-in extension and the peer is first created on the server.
        ChatSessionUtils.getCachedPrivateChatSession(extensionDTO.chatUserKey)?.let {
            val fragment = ChatMessagesFragment.newInstance(it)
            fragment.showBackBtn = true

            navigationController.push(requireActivity(), fragment, true, FragmentTransitionAnimation.FromEnd)
        } ?: run {

            // Throws NullPointerException when no extension is logged in.
            val newPrivateChatSessionDto = ChatSessionUtils.getNewChatsession(ValtatixApplication.loggedInExtension!!.chatUserKey, extensionDTO.chatUserKey)

            with(activity) {
                handleSubscription(
                    ValtatixApplication.apiClient.newChatSession(newPrivateChatSessionDto)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { chatSessionDTO ->
                                if (chatSessionDTO != null) {
                                    // A null session shows a service-unavailable snackbar instead
                                    // of navigating; in both cases the request is reported to the
                                    // error handler as successful.
                                    val fragment = ChatMessagesFragment.newInstance(chatSessionDTO)
                                    fragment.showBackBtn = true

                                    navigationController.push(requireActivity(), fragment, true, FragmentTransitionAnimation.FromEnd)
                                } else {
                                    showSnackBar(R.string.service_unavailable_error_msg)
                                }

                                SubscriberErrorHandler.okRequest(activity)
                            },
                            {
                                SubscriberErrorHandler.handleThrowable(activity, LOG, it)
                            }
                        ))
            }
        }
    }

    private fun requestFullExtension(of: ExtensionEntityKey) {
        ValtatixApplication.apiClient?.let {
            // Requests all fields with live data, so the profiles that were missing in onResume
            // come back with the result.
            handleSubscription(
                it.getExtension(
                    RequestConfig(
                        RequestConfig.RequestParam.ALL,
                        RequestConfig.RequestParam.LIVE
                    ),
                    of
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<ExtensionDTO>() {
                        override fun onSuccess(e: ExtensionDTO) {
                            SubscriberErrorHandler.okRequest(activity)
                            // From here on, requestFullContact and contactSaved read this fuller
                            // object rather than the cached one.
                            extensionDTO = e
                            binding.contactcardView.update(e, "requestFullExtension")
                        }

                        override fun onError(e: Throwable) {
                            SubscriberErrorHandler.handleThrowable(activity, LOG, e)
                        }
                    })
            )
        }
    }

    private fun requestFullContact(of: ContactDTO) {
        ValtatixApplication.apiClient?.let {
            handleSubscription(
                it.getContact(of.key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<ContactDTO>() {
                        override fun onSuccess(e: ContactDTO) {
                            // The contact is written into whichever extension object the field
                            // holds when the result arrives; if the field is null, the card update
                            // below receives null.
                            extensionDTO?.contact = e
                            binding.contactcardView.update(extensionDTO, "onResume")
                            SubscriberErrorHandler.okRequest(activity)
                            toolbarListener.onFullContactFetched()
                        }

                        override fun onError(e: Throwable) {
                            SubscriberErrorHandler.handleThrowable(activity, LOG, e)
                        }
                    })
            )
        }
    }

    private fun startPeriodicExtensionUpdate(of: ExtensionDTO) {
        // Disposing the previous poll first stops repeated onResume calls from stacking concurrent
        // polls.
        removeSubscription(periodicExtensionSub)
        periodicExtensionSub = requestPeriodicExtension(of.key as ExtensionEntityKey)
        handleSubscription(periodicExtensionSub)
    }

    /**
     * Polls the extension with contact and live data, with retries and repeats run by the
     * ObservableHelper policies given 3000 and the activity. Each result is held back 5000 ms
     * before it reaches the main thread. Results only refresh the card and never replace the
     * extensionDTO field.
     */
    private fun requestPeriodicExtension(of: ExtensionEntityKey): Disposable {

        return ValtatixApplication.apiClient
            .getExtension(
                RequestConfig(
                    RequestConfig.RequestParam.CONTACT,
                    RequestConfig.RequestParam.LIVE
                ),
                of
            )
            .retryWhen { ObservableHelper.getRetryWhenPolicy(it, 3000, activity) }
            .repeatWhen { ObservableHelper.getRepeatWhenPolicy(it, 3000, activity) }
            .subscribeOn(Schedulers.io())
            .delay(5000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.contactcardView.update(it, "requestPeriodicExtension")
                    SubscriberErrorHandler.okRequest(activity)
                },
                { SubscriberErrorHandler.handleThrowable(activity, LOG, it) })
    }

    override fun createNewContactClicked(element: ContactDTO) {
        // The card shows the new contact and switches to edit mode before the toolbar is told
        // about it.
        binding.contactcardView.update(element)
        binding.contactcardView.changeEditState(true)
        toolbarListener.onCreateNewContact(element)
    }

    fun contactCreated(createdContact: ContactDTO?) {

        // A null result is ignored; otherwise the contact is stored in the arguments first, so
        // getToolbarTitle builds the title from it.
        createdContact?.let {
            contactDTO = it
            toolbarListener.onNewContactUpdated(it)
            toolbarListener.setToolbarTitle(getToolbarTitle())
        }
    }

    override fun contactSaved(element: ContactDTO) {
        this.contactDTO = element
        // Only shared or personal contacts trigger a refresh of call-record suggestions.
        if (ContactHelper.isSharedOrPersonal(element)) {
            CallRecordsUtils.fetchSuggestionsCallRecords(true)
        }
        toolbarListener.onContactRequestDone()
        toolbarListener.setToolbarTitle(getToolbarTitle())
        // The card is updated first from the extension, which may be null, and then again from the
        // saved contact.
        binding.contactcardView.update(extensionDTO, "ContactSaved")

        // Also update listview, without backend request. Will be more pretty.
        this.contactDTO?.let {
            binding.contactcardView.update(it)
        }
    }

    override fun changeProfile(extensionDTO: ExtensionDTO?, profiles: MutableList<ProfileDTO>?) {
        // A null extension does nothing.
        extensionDTO?.let {
            navigationController.push(
                requireActivity(), NavigationUtils.getBundledProfileFragment(it),
                true, FragmentTransitionAnimation.FromEnd
            )
        }
    }

    override fun performCall(contactDTO: ContactDTO, preferredNumber: CallHelper.PreferredNumber) {
        // Throws ClassCastException unless the host activity is a ValtatixActivity.
        CallHelper.call(activity as ValtatixActivity, contactDTO, preferredNumber)
    }

    /**
     * appContext throws NullPointerException if the application context has not been set, while
     * implementersContext is null whenever the fragment is detached.
     */
    override val appContext: Context
        get() = ValtatixApplication.appContext!!

    override val implementersContext: Context?
        get() = context

    override fun setupToolbar() {
        // The toolbar view's setup flag limits this to once per view, so toolbarListener is built
        // with the contactDTO current at that moment.
        if (!binding.valtatixToolbarView.setup) {
            super.setupToolbar()
            val toolbarView = binding.valtatixToolbarView

            toolbarView.attrLeftIconDrawable = implementersContext?.let { ContextCompat.getDrawable(it, R.drawable.ic_close_white_24dp) }
            toolbarListener = ContactToolbarHandler(toolbarView, contactDTO, this, binding.contactcardView, navigationController.showBackButton())

            toolbarListener.setToolbarTitle(null)
        }
    }

    private fun getToolbarTitle(): String {
        return ContactHelper.getContactTitleFromContact(contactDTO, false)
    }

    companion object {
        /** set to unique tag for fragment  */
        var FRAGMENT_TAG = "CONTACT_FRAGMENT"

        /**
         * socialType, extensionKey and the contact go into the arguments bundle.
         */
        fun newInstance(sysLoginKey: ExtensionEntityKey?, contact: ContactDTO?, socialType : String?): ContactCardFragment {
            // Each assignment passes through a delegate into the arguments bundle, so the values
            // survive recreation; sysLoginKey becomes extensionKey, which onCreateView later uses
            // for the cache lookup.
            val contactCardFragment = ContactCardFragment()
            contactCardFragment.socialType = socialType
            contactCardFragment.extensionKey = sysLoginKey
            contactCardFragment.contactDTO = contact
            return contactCardFragment
        }
    }
}
