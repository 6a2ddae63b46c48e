package se.valtatix.android.otg.activity

import android.content.Intent
import android.os.Bundle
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
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.module.MobilePayment.Swish
import se.valtatix.android.otg.module.audioplayer.ValtatixAudioPlayer
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.audio.MediaPlayerService
import se.valtatix.android.otg.shared.listeners.MainActivityInterface
import se.valtatix.android.otg.shared.utils.ClientRegistrationUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ClientDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.VoiceMessageDTO
import se.valtatix.api.internal.entity.AccountClientEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig

/**
 * The shell of the logged-in app: the bottom tabs (colleagues, chats, services, history,
 * settings) over the fragment stack of MainFragmentHandler.
 */
class MainActivity : ValtatixActivity(), MainActivityInterface.View, MainActivityInterface.PlayerViewController,
    MainFragmentHandler.TabChangeListener {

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
        ValtatixApplication.instance?.mainActivityRef = this

        val hasChat = loggedInExtension?.chatUserKey != null
        mainFragmentHandler = MainFragmentHandler(supportFragmentManager, hasChat, this)
        binding.bottomNavigationView.menu.findItem(R.id.bottom_menu_item_chats)?.isVisible = hasChat
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            mainFragmentHandler.changeToFragmentAndSetTab(item.itemId, null, this)
        }
        if (savedInstanceState == null) {
            binding.bottomNavigationView.selectedItemId = mainFragmentHandler.selectedTabId
        }
        FirebaseMessaging.getInstance().token.addOnSuccessListener { ClientRegistrationUtils.updateOrRegister(this, ClientDTO.ClientType.ANDROID, it) }
        updateHistoryNotificationCountBubble()
    }

    override fun onDestroy() {
        if (ValtatixApplication.instance?.mainActivityRef === this) {
            ValtatixApplication.instance?.mainActivityRef = null
        }
        super.onDestroy()
    }

    /** The Swish app comes back through valtatix+swish:// with the payment's result in its swish parameter. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val swish = intent.data?.takeIf { it.scheme == "valtatix+swish" }?.getQueryParameter("swish") ?: return
        val result = runCatching { Swish.messageFormat.decodeFromString<Swish.PaymentResult>(swish).result }.getOrDefault(Swish.Result.Unknown)
        MaterialAlertDialogBuilder(this, R.style.AlertDialogMaterialStyle)
            .setTitle(result.titleId)
            .setMessage(result.descriptionId)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /** A picture taken or picked for an avatar comes back to the activity: its fragments take it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        navigationController.onBackPressed(this)
    }

    /** Keeps the selected tab in line with the fragment the handler shows. */
    override fun onTabChanged() {
        val menuItem = binding.bottomNavigationView.menu.findItem(mainFragmentHandler.selectedTabId)
        if (menuItem != null && !menuItem.isChecked) {
            menuItem.isChecked = true
        }
    }

    /** The history tab shows how many voice messages are unheard. */
    override fun updateHistoryNotificationCountBubble() {
        val unheard = loggedInExtension?.voiceMessages?.count { it.voiceMessageState == VoiceMessageDTO.VoiceMessageState.unread } ?: 0
        if (unheard > 0) {
            binding.bottomNavigationView.getOrCreateBadge(R.id.bottom_menu_item_history).number = unheard
        } else {
            binding.bottomNavigationView.removeBadge(R.id.bottom_menu_item_history)
        }
    }

    /** Refreshes the logged-in extension (voice messages included) and the badges that read it. */
    fun fetchFullExtension() {
        val key = loggedInKey ?: return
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
        val player = audioPlayer ?: ValtatixAudioPlayer(this).also {
            binding.audioPlayerContainer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            audioPlayer = it
        }
        player.setup(this, item, alternativeAction, audioPlayedCallBack, playerSizeChangedCallback)
    }

    override fun removeAudioPlayer() {
        binding.audioPlayerContainer.removeAllViews()
        audioPlayer = null
    }

    override fun startMediaPlayerService() {
        volumeControlStream = android.media.AudioManager.STREAM_MUSIC
        startService(Intent(this, MediaPlayerService::class.java))
    }

    override fun stopMediaPlayerService() {
        volumeControlStream = android.media.AudioManager.USE_DEFAULT_STREAM_TYPE
        stopService(Intent(this, MediaPlayerService::class.java))
    }

    /**
     * Unregisters this phone's push clients and the session, removes the account and its cache and
     * goes back to the start (the login). With intended, the account goes even when the clients
     * could not be removed.
     */
    fun logout(intended: Boolean) {
        val firebaseKey = ClientRegistrationUtils.getRegisteredClientKey(this, ClientDTO.ClientType.ANDROID)
        val softphoneKey = ClientRegistrationUtils.getRegisteredClientKey(this, ClientDTO.ClientType.ANDROID_SOFTPHONE)
        handleSubscription(
            apiClient.logOutSessionAndAccountClients(
                firebaseKey.takeIf { it.isNotBlank() }?.let { AccountClientEntityKey.fromString(it) },
                softphoneKey.takeIf { it.isNotBlank() }?.let { AccountClientEntityKey.fromString(it) },
                intended
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loggedOut ->
                    if (loggedOut) {
                        ClientRegistrationUtils.removeClientKey(this, ClientDTO.ClientType.ANDROID)
                        ClientRegistrationUtils.removeClientKey(this, ClientDTO.ClientType.ANDROID_SOFTPHONE)
                        apiClient.cache.clearCache()
                        ValtatixApplication.loggedInKey = null
                        ValtatixApplication.instance?.purgeAccount()
                        Utils.getSharedPreferencesEditor(this).remove(Utils.PREFERENCE_KEY_USERNAME).commit()
                        startActivity(Utils.getStartupIntent(this))
                        finish()
                    }
                }) { t -> SubscriberErrorHandler.handleThrowable(this, log(this), t) }
        )
    }
}
