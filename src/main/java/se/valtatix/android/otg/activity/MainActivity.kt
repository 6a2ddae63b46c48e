/*
 * Hosts the logged-in app behind a bottom navigation bar whose selections go to
 * MainFragmentHandler, which owns the fragments and calls onTabChanged back to keep the checked
 * tab in line. Push notices arrive two ways: as the intent of a tapped notification, in onCreate
 * and onNewIntent, and as a local broadcast while the screen is resumed; both end in showBadges.
 * The activity registers itself as the application's mainActivityRef for as long as it lives. It
 * also hosts the audio player view and the media player service, and performs logout, which clears
 * the account and restarts the startup flow.
 */
package se.valtatix.android.otg.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessaging
import android.view.ViewGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.main.MainFragmentHandler
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.databinding.ActivityMainBinding
import se.valtatix.android.otg.features.agentchat.chatlist.AgentChatSessionsFragment
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.ui.OpenChatMessagesAction
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.history.HistoryTabSections
import se.valtatix.android.otg.module.MobilePayment.Swish
import se.valtatix.android.otg.gcm.Badge
import se.valtatix.android.otg.gcm.GcmService
import se.valtatix.android.otg.gcm.NotificationUtils
import se.valtatix.android.otg.module.audioplayer.ValtatixAudioPlayer
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.navigation.TvxDeepNavigator
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.audio.MediaPlayerService
import se.valtatix.android.otg.shared.listeners.MainActivityInterface
import se.valtatix.android.otg.shared.utils.ClientRegistrationUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ClientDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.VoiceMessageDTO
import se.valtatix.api.internal.entity.AccountClientEntityKey
import se.valtatix.api.internal.entity.ChannelEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.tpn.PushNoticeType
import se.valtatix.api.internal.util.RequestConfig

/**
 * The shell of the logged-in app: the bottom tabs (colleagues, chats, services, history,
 * settings) over the fragment stack of MainFragmentHandler.
 */
class MainActivity : ValtatixActivity(), MainActivityInterface.View, MainActivityInterface.PlayerViewController,
    MainFragmentHandler.TabChangeListener {

    /**
     * Assigned only in onCreate; reading it any earlier throws.
     */
    lateinit var binding: ActivityMainBinding
        private set

    lateinit var mainFragmentHandler: MainFragmentHandler
        private set

    private var audioPlayer: ValtatixAudioPlayer? = null

    override val loggedInExtension: ExtensionDTO?
        get() = ValtatixApplication.loggedInExtension

    override val loggedInKey: ExtensionEntityKey?
        get() = ValtatixApplication.loggedInKey

    override val apiClient: APIClient
        get() = ValtatixApplication.apiClient

    /** The chat session fragment on screen, if any (push notices of that chat are not shown). */
    val chatMessagesFragment: ChatMessagesFragment?
        get() = mainFragmentHandler.getChatMessagesFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Other code reaches the live main screen through this reference, which onDestroy clears.
        ValtatixApplication.instance?.mainActivityRef = this

        // Without a logged-in extension, or without a chat user key, the chats tab is hidden and
        // the handler is told there is no chat.
        val hasChat = loggedInExtension?.chatUserKey != null
        mainFragmentHandler = MainFragmentHandler(supportFragmentManager, hasChat, this)
        binding.bottomNavigationView.menu.findItem(R.id.bottom_menu_item_chats)?.isVisible = hasChat
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            mainFragmentHandler.changeToFragmentAndSetTab(item.itemId, null, this)
        }
        // Only on a fresh start: setting selectedItemId runs the listener above and opens the
        // handler's tab, while after recreation the restored fragments and selection are kept.
        if (savedInstanceState == null) {
            binding.bottomNavigationView.selectedItemId = mainFragmentHandler.selectedTabId
        }
        // The push token arrives asynchronously; on success this phone's client is registered or
        // updated, and a failure is not handled here.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { ClientRegistrationUtils.updateOrRegister(this, ClientDTO.ClientType.ANDROID, it) }
        updateHistoryNotificationCountBubble()
        // A recreated activity has already handled its intent, so the push is not opened a second
        // time.
        if (savedInstanceState == null) openPush(intent)
    }

    override fun onDestroy() {
        // The identity check keeps a newer MainActivity that has already set itself from being
        // cleared by this older one's destroy.
        if (ValtatixApplication.instance?.mainActivityRef === this) {
            ValtatixApplication.instance?.mainActivityRef = null
        }
        super.onDestroy()
    }

    /** The Swish app comes back through valtatix+swish:// with the payment's result in its swish parameter. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent see this one rather than the intent the activity
        // started with.
        setIntent(intent)
        openPush(intent)
        // Returns unless the data has the valtatix+swish scheme and a swish parameter, so push
        // intents stop here.
        val swish = intent.data?.takeIf { it.scheme == "valtatix+swish" }?.getQueryParameter("swish") ?: return
        // Any decoding failure gives Swish.Result.Unknown, so a dialog is shown even for an
        // unreadable result.
        val result = runCatching { Swish.messageFormat.decodeFromString<Swish.PaymentResult>(swish).result }.getOrDefault(Swish.Result.Unknown)
        MaterialAlertDialogBuilder(this, R.style.AlertDialogMaterialStyle)
            .setTitle(result.titleId)
            .setMessage(result.descriptionId)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered only while resumed, so broadcasts sent while paused are
        // dropped; the notification intent can still carry the badges later.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, IntentFilter(NotificationUtils.MESSAGE))
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver)
        super.onPause()
    }

    /** A push's badges (GcmService's local broadcast) reach the tabs while this is shown. */
    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra gives null, which leaves that tab's badge as it is; the 0 default is
            // never used, because the extra is present whenever it is read.
            fun count(extra: String) = if (intent.hasExtra(extra)) intent.getIntExtra(extra, 0) else null
            showBadges(count(NotificationUtils.CHAT_BADGE), count(NotificationUtils.VOICEMAIL_BADGE), count(NotificationUtils.CHANNEL_BADGE))
        }
    }

    /** Each count given (null: not told) goes on its tab: chats, history (voice messages), services (live chats). */
    private fun showBadges(chat: Int?, voicemail: Int?, channel: Int?) {
        // For example, chat 3, voicemail 0 and channel null put 3 on chats, remove the history
        // badge and leave the services badge alone.
        for ((tab, count) in listOf(R.id.bottom_menu_item_chats to chat, R.id.bottom_menu_item_history to voicemail, R.id.bottom_menu_item_services to channel)) {
            when {
                count == null -> Unit
                count > 0 -> binding.bottomNavigationView.getOrCreateBadge(tab).number = count
                else -> binding.bottomNavigationView.removeBadge(tab)
            }
        }
    }

    /**
     * A push notification opened (the extras CacheLoaderActivity hands on): its badges go on the tabs
     * and what it tells of opens, on its tab.
     */
    private fun openPush(intent: Intent) {
        // Only intents built from a notification carry GCM_INTENT; a launcher or Swish intent
        // stops here.
        if (!intent.hasExtra(GcmService.GCM_INTENT)) return
        @Suppress("DEPRECATION")
        (intent.getSerializableExtra(Badge.BADGE) as? Badge)?.let { showBadges(it.chatBadge, it.voicemailBadge, it.channelBadge) }
        val key = intent.getStringExtra(GcmService.ENTITY_KEY)
        fun history(page: HistoryTabSections) {
            // The history page is set by its ordinal on the destination's extras before the tab
            // changes, so the history screen opens on that page.
            AppDestination.History.setExtras(bundleOf(AppDestination.History.pageParam to page.ordinal))
            mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_history, null, this)
        }
        fun services(route: String? = null) {
            mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_services, null, this)
            // The deep route is only followed when there is both a route and the push's entity
            // key, giving the path route/key under the PBX root.
            if (route != null && key != null) TvxDeepNavigator.navigateTo(listOf(AppDestination.PBXRoot.route, "$route/$key"))
        }
        when (PushNoticeType.fromText(intent.getStringExtra(NotificationUtils.MESSAGE_TYPE))) {
            PushNoticeType.VOICEMAIL -> history(HistoryTabSections.Voicemail)
            PushNoticeType.MISSED_CALL -> history(HistoryTabSections.Missed)
            PushNoticeType.CALL_CONTACT -> history(HistoryTabSections.All)
            PushNoticeType.VOICEMAIL_SHARED -> services(AppDestination.SharedVoicemail.route)
            PushNoticeType.LAST_QUEUE_MEMBER -> services(AppDestination.QueueMain.route)
            PushNoticeType.AGENT_NEW_MESSAGE -> services()
            // Without an entity key nothing happens, not even the tab change.
            PushNoticeType.LAST_CHANNEL_MEMBER -> key?.let {
                services()
                navigationController.push(this, AgentChatSessionsFragment().apply {
                    arguments = bundleOf(AgentChatSessionsFragment.CHANNEL_KEY_ARGUMENT to ChannelEntityKey.fromString(it))
                }, true)
            }
            // The extension is looked up only in the cache; if it is not cached, no contact card
            // opens.
            PushNoticeType.REACHABLE -> key?.let { apiClient.cache.getExtension(ExtensionEntityKey.fromString(it)) }?.let {
                NavigationUtils.openContactCard(it, it.contact, this, navigationController)
            }
            // The chat session is fetched only when there is a key and the handler reports that
            // the chats tab was opened.
            PushNoticeType.CHAT_NEW_MESSAGE -> if (key != null && mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_chats, null, this)) {
                handleSubscription(
                    apiClient.getChatSession(RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), ChatSessionEntityKey.fromString(key))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ OpenChatMessagesAction(this)(it) }) { t -> SubscriberErrorHandler.handleThrowable(this, log(this), t) }
                )
            }
            else -> Unit
        }
    }

    /** A picture taken or picked for an avatar comes back to the activity: its fragments take it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to every fragment the support fragment manager holds, whatever the
        // request code.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes to navigationController, which decides whether to pop a fragment or leave.
        navigationController.onBackPressed(this)
    }

    /** Keeps the selected tab in line with the fragment the handler shows. */
    override fun onTabChanged() {
        val menuItem = binding.bottomNavigationView.menu.findItem(mainFragmentHandler.selectedTabId)
        // The item is checked only when it is not checked already, so this call does not select it
        // again.
        if (menuItem != null && !menuItem.isChecked) {
            menuItem.isChecked = true
        }
    }

    /** The history tab shows how many voice messages are unheard. */
    override fun updateHistoryNotificationCountBubble() {
        // For example, five voice messages with two unread give a badge of 2, while a null
        // extension counts 0 and removes the badge.
        val unheard = loggedInExtension?.voiceMessages?.count { it.voiceMessageState == VoiceMessageDTO.VoiceMessageState.unread } ?: 0
        if (unheard > 0) {
            binding.bottomNavigationView.getOrCreateBadge(R.id.bottom_menu_item_history).number = unheard
        } else {
            binding.bottomNavigationView.removeBadge(R.id.bottom_menu_item_history)
        }
    }

    /** Refreshes the logged-in extension (voice messages included) and the badges that read it. */
    fun fetchFullExtension() {
        // Without a logged-in key nothing is fetched.
        val key = loggedInKey ?: return
        // The fetched extension is not read here; the badge is counted again from
        // loggedInExtension once the request succeeds.
        handleSubscription(
            apiClient.getExtension(RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.VOICEMESSAGES), key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateHistoryNotificationCountBubble() }) { t -> SubscriberErrorHandler.handleThrowable(this, log(this), t) }
        )
    }

    override fun requestServiceNotificationCount() {
        fetchFullExtension()
    }

    override fun showAudioPlayer(
        item: HistoryItem,
        alternativeAction: () -> Unit,
        audioPlayedCallBack: () -> Unit,
        playerSizeChangedCallback: (playerSize: Int) -> Unit
    ) {
        // A single player view is reused: the first call creates it and adds it to the container,
        // and later calls only set it up again.
        val player = audioPlayer ?: ValtatixAudioPlayer(this).also {
            binding.audioPlayerContainer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            audioPlayer = it
        }
        player.setup(this, item, alternativeAction, audioPlayedCallBack, playerSizeChangedCallback)
    }

    override fun removeAudioPlayer() {
        // The view is removed and the reference cleared, so the next showAudioPlayer builds a new
        // player.
        binding.audioPlayerContainer.removeAllViews()
        audioPlayer = null
    }

    override fun startMediaPlayerService() {
        // While the service plays, the volume keys control the music stream.
        volumeControlStream = android.media.AudioManager.STREAM_MUSIC
        startService(Intent(this, MediaPlayerService::class.java))
    }

    override fun stopMediaPlayerService() {
        // Hands the volume keys back to the default stream.
        volumeControlStream = android.media.AudioManager.USE_DEFAULT_STREAM_TYPE
        stopService(Intent(this, MediaPlayerService::class.java))
    }

    /**
     * Unregisters this phone's push clients and the session, removes the account and its cache and
     * goes back to the start (the login). With intended, the account goes even when the clients
     * could not be removed.
     */
    fun logout(intended: Boolean) {
        // A blank stored key means no Firebase client is registered, so null is passed instead of
        // a key.
        val firebaseKey = ClientRegistrationUtils.getRegisteredClientKey(this, ClientDTO.ClientType.ANDROID)
        handleSubscription(
            apiClient.logOutSessionAndAccountClients(
                firebaseKey.takeIf { it.isNotBlank() }?.let { AccountClientEntityKey.fromString(it) },
                null, // the Huawei push client's key: this app registers none
                intended
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loggedOut ->
                    if (loggedOut) {
                        ClientRegistrationUtils.removeClientKey(this, ClientDTO.ClientType.ANDROID)
                        ClientRegistrationUtils.removeClientKey(this, ClientDTO.ClientType.ANDROID_SOFTPHONE)
                        // The cache and the logged-in key are cleared before the account is
                        // purged, so the startup intent finds no user and leads to the login.
                        apiClient.cache.clearCache()
                        ValtatixApplication.loggedInKey = null
                        ValtatixApplication.instance?.purgeAccount()
                        Utils.getSharedPreferencesEditor(this).remove(Utils.PREFERENCE_KEY_USERNAME).commit()
                        // The startup flow starts before this activity finishes, so the app is not
                        // left without a screen.
                        startActivity(Utils.getStartupIntent(this))
                        finish()
                    }
                }) { t -> SubscriberErrorHandler.handleThrowable(this, log(this), t) }
        )
    }
}
