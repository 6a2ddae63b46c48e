/*
 * Loads and changes the logged-in user's voicemail settings for a settings view through
 * ValtatixApplication.apiClient. Reads come either synchronously from the client cache or as an Rx
 * request run on the io scheduler and delivered on the main thread, and both end in
 * mView.voiceMailSettingsUpdated. Each setter builds a new DTO holding the given settings' key
 * plus one changed field, then sends it through updateVoiceMailSettings. A successful update is
 * followed by a fresh fetch. The view holds every subscription, and the presenter keeps the latest
 * fetch and update handles so that a new call removes the old one.
 */
package se.valtatix.android.otg.features.settings.voicemessages

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.SoundDTO
import se.valtatix.api.internal.dto.VoicemailSettingsDTO

class VMSettingsPresenter(mView: VMSettingsContract.View) : VMSettingsContract.Presenter {
    val mView: VMSettingsContract.View

    private val log: Logger = LoggerFactory.getLogger(VMSettingsPresenter::class.java)

    /**
     * Latest fetch handle, passed to mView.removeSubscription before each new fetch so that only
     * one fetch is tracked at a time.
     */
    private var settingsSubscription: Disposable? = null

    private var updateSettingsDisposable: Disposable? = null

    init {
        this.mView = mView
    }


    /**
     * Returns nothing. When the cache has settings for the logged-in key, they are pushed straight
     * to the view; a null result leaves the view unchanged.
     */
    override fun getCachedVoiceMailSettings() {
        val settingsDTO = ValtatixApplication.apiClient
                .cache
                .getVoiceMailSettings(ValtatixApplication.loggedInKey)

        settingsDTO?.let { mView.voiceMailSettingsUpdated(it) }
    }


    override fun getVoiceMailSettings() {
        // Drops any fetch still tracked, so a slower earlier response cannot be delivered over a
        // newer one. On the first call the handle is still null.
        mView.removeSubscription(settingsSubscription)

        val disposable = ValtatixApplication.apiClient
                .getVoiceMailSettings(ValtatixApplication.loggedInKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { settingsDTO -> settingsDTO?.let { mView.voiceMailSettingsUpdated(it) } },
                        { throwable -> SubscriberErrorHandler.handleThrowable(mView.appContext, log, throwable) })
        settingsSubscription = disposable
        mView.handleSubscription(disposable)
    }


    override fun updateVoiceMailSettings(newSettingsDTO: VoicemailSettingsDTO) {
        val request = ValtatixApplication.apiClient.updateVoicemailSetting(newSettingsDTO)

        // The same replace-the-previous pattern as the fetch, applied to the update handle.
        mView.removeSubscription(updateSettingsDisposable)

        val disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { success -> if (success != null && success) {
                            SubscriberErrorHandler.okRequest(mView.appContext)
                            getVoiceMailSettings()
                        }},
                        { throwable -> SubscriberErrorHandler.handleThrowable(mView.appContext, log, throwable) })
        updateSettingsDisposable = disposable

        mView.handleSubscription(disposable)
    }


    /**
     * Copies only the key. Every other field keeps the value the DTO constructor gives it, so each
     * request carries the key plus whichever single field the calling setter assigns.
     */
    private fun createBlankSettingsDTO(dto: VoicemailSettingsDTO?): VoicemailSettingsDTO? {
        // With no settings loaded yet, this returns null and the calling setter sends nothing.
        dto ?: return null

        val updated = VoicemailSettingsDTO()
        updated.key = dto.key

        return updated
    }


    override fun setOperator(dto: VoicemailSettingsDTO?, value: Boolean) {
        createBlankSettingsDTO(dto)?.let {
            it.isOperator = value
            updateVoiceMailSettings(it)
        }
    }


    override fun setLeaveMessage(dto: VoicemailSettingsDTO?, value: Boolean) {
        createBlankSettingsDTO(dto)?.let {
            it.isLeaveMessage = value
            updateVoiceMailSettings(it)
        }
    }


    override fun setOnHold(dto: VoicemailSettingsDTO?, value: Boolean) {
        createBlankSettingsDTO(dto)?.let {
            it.isHold = value
            updateVoiceMailSettings(it)
        }
    }


    override fun setOperatorNumber(dto: VoicemailSettingsDTO?, updated: String) {
        createBlankSettingsDTO(dto)?.let {
            it.operatorNumberDTO = Utils.createNumberDTO(updated, null)
            updateVoiceMailSettings(it)
        }
    }


    override fun setLogin(dto: VoicemailSettingsDTO?, value: Boolean) {
        createBlankSettingsDTO(dto)?.let {
            // Requiring login means auto login is off
            it.isAutoLogin = !value
            updateVoiceMailSettings(it)
        }
    }


    override fun setPin(dto: VoicemailSettingsDTO?, updated: String) {
        createBlankSettingsDTO(dto)?.let {
            it.setPin(updated)
            updateVoiceMailSettings(it)
        }
    }

    override fun setNotificationSms(dto: VoicemailSettingsDTO?, value: Boolean) {
        createBlankSettingsDTO(dto)?.let {
            it.isNoticeSMS = value
            updateVoiceMailSettings(it)
        }
    }


    override fun setNotificationEmail(dto: VoicemailSettingsDTO?, value: Boolean) {
        createBlankSettingsDTO(dto)?.let {
            it.isNoticeEmail = value
            updateVoiceMailSettings(it)
        }
    }


    override fun setCallBack(dto: VoicemailSettingsDTO?, type: Int) {
        createBlankSettingsDTO(dto)?.let {
            // Maps the int to the RedialType constant with the same ordinal. Any int that matches
            // none of these four ordinals, such as -1, becomes NONE.
            it.redialType = when(type){
                VoicemailSettingsDTO.RedialType.LANDLINE.ordinal -> VoicemailSettingsDTO.RedialType.LANDLINE
                VoicemailSettingsDTO.RedialType.MOBILE_AND_LANDLINE.ordinal -> VoicemailSettingsDTO.RedialType.MOBILE_AND_LANDLINE
                VoicemailSettingsDTO.RedialType.EVERYWHERE.ordinal -> VoicemailSettingsDTO.RedialType.EVERYWHERE
                VoicemailSettingsDTO.RedialType.NONE.ordinal -> VoicemailSettingsDTO.RedialType.NONE
                else -> VoicemailSettingsDTO.RedialType.NONE
            }
            updateVoiceMailSettings(it)
        }
    }

    override fun setBusySound(dto: VoicemailSettingsDTO?, sound: SoundDTO?) {
        // A null sound means no request is built or sent.
        sound?.let {
            createBlankSettingsDTO(dto)?.let {
                it.busySound = sound
                updateVoiceMailSettings(it)
            }
        }
    }

    override fun setUnansweredSound(dto: VoicemailSettingsDTO?, sound: SoundDTO?) {
        sound?.let {
            createBlankSettingsDTO(dto)?.let {
                it.unavailSound = sound
                updateVoiceMailSettings(it)
            }
        }
    }
}
