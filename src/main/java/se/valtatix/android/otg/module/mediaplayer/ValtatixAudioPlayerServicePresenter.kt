/*
 * Fetches the audio file behind a history item and hands playback to the event bus rather than to
 * a player. loadAndPlay picks one of three fetchers by item type. Each runs its API call on an IO
 * thread and delivers the result on the main thread. On success it stores the file in the shared
 * MediaPlayerSettings and posts a Play command; on failure it turns the speaker off, zeroes
 * progress and tells the view. share reuses the call-record fetch to post Stop and open a chooser,
 * and removeSound deletes a voice message on the server before reporting its id to the view.
 */
package se.valtatix.android.otg.module.mediaplayer

import android.content.Intent

import androidx.core.content.FileProvider

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.File

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.module.voicemessage.SharedVoiceMessage
import se.valtatix.android.otg.module.voicemessage.VoiceMessage
import se.valtatix.android.otg.shared.audio.MediaPlayerCommandEvent
import se.valtatix.android.otg.shared.audio.MediaPlayerCommandEventType
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.entity.ExtensionEntityKey

class ValtatixAudioPlayerServicePresenter : ValtatixAudioPlayerContract.Presenter {

    private val mediaPlayerView: ValtatixAudioPlayerContract.View
    /**
     * The same instance is mutated by every fetch path and then posted inside
     * MediaPlayerCommandEvent, so it carries the current file, speaker and progress state.
     */
    private var playerSettings: MediaPlayerSettings

    /**
     * Shared by all three fetch paths, so a new load hands the previous load's subscription to the
     * view before this field is overwritten.
     */
    private var fileSubscription: Disposable? = null
    private var deleteSubscription: Disposable? = null

    constructor(mediaPlayerView: ValtatixAudioPlayerContract.View, playerSettings: MediaPlayerSettings) {
        this.mediaPlayerView = mediaPlayerView
        this.playerSettings = playerSettings
    }

    override fun share() {
        // Only call records can be shared; for any other item type this does nothing.
        if (mediaPlayerView.historyItem is CallRecord) {
            getRecordedSound(mediaPlayerView.historyItem as CallRecord, true)
        }
    }

    override fun removeSound() {
        if (mediaPlayerView.historyItem is VoiceMessage) {
            removeVoiceMessage()
        }
    }

    private fun removeVoiceMessage() {
        // The delete callbacks below use this captured reference, not the field.
        val playerSettings = this.playerSettings

        val existingFile = playerSettings.file
        // deleteOnExit only schedules removal for when the JVM terminates; the cached file stays
        // on disk for now.
        existingFile?.deleteOnExit()

        val apiClient = ValtatixApplication.apiClient
        val loggedInKey = ValtatixApplication.loggedInKey
        val singleObservable: Single<Boolean> = apiClient.deleteVoiceMessage(loggedInKey, playerSettings.uniqueId)

        mediaPlayerView.removeSubscription(deleteSubscription)
        deleteSubscription = singleObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Boolean>() {
                    override fun onSuccess(success: Boolean) {
                        SubscriberErrorHandler.okRequest(mediaPlayerView.viewContext)
                        // The view hears about the deletion only when uniqueId is non-null; the
                        // Boolean result is not inspected.
                        playerSettings.uniqueId?.let { mediaPlayerView.deleted(it) }
                    }

                    override fun onError(e: Throwable) {
                        SubscriberErrorHandler.handleThrowable(mediaPlayerView.viewContext, log(), e)
                    }
                })
        mediaPlayerView.handleSubscription(deleteSubscription)
    }

    override fun loadAndPlay(historyItem: HistoryItem) {
        if (historyItem is CallRecord) {
            getRecordedSound(historyItem, false)
        } else if (historyItem is SharedVoiceMessage) {
            // SharedVoiceMessage is tested before VoiceMessage, so an item matching both takes the
            // shared path.
            getSharedVoiceMessage(historyItem)
        } else if (historyItem is VoiceMessage) {
            getVoiceMessage(historyItem)
        }
    }

    private fun getRecordedSound(callRecord: CallRecord, share: Boolean) {
        val recording = callRecord.recording
        val playbackURL = recording?.playbackURL

        val sharedPreferences = Utils.getMultiProcessSharedPreferences(mediaPlayerView.viewContext)
        // The session id is null when the preference was never stored, and it is passed on as is.
        val sessionId: String? = sharedPreferences.getString(Utils.PREFERENCE_KEY_SESSION_ID, null)

        mediaPlayerView.removeSubscription(fileSubscription)
        // The download goes into a per-record directory under a readable display name, so the same
        // record maps to the same file path each time.
        fileSubscription = ValtatixApplication.apiClient.getRecordedCallSound(sessionId, getUniqueDirectoryForRecordedCall(callRecord), getNiceNameForFile(callRecord), playbackURL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    playerSettings.speakerOn = false
                    playerSettings.progress = 0
                    mediaPlayerView.errorLoading()
                    mediaPlayerView.updatePlayerUI(playerSettings)

                    SubscriberErrorHandler.handleThrowable(mediaPlayerView.viewContext, log(), it)
                }
                .doOnNext { file ->
                    if (file == null) {
                        playerSettings.speakerOn = false
                        playerSettings.progress = 0;
                        mediaPlayerView.errorLoading()
                        mediaPlayerView.updatePlayerUI(playerSettings)
                    } else {
                        callRecord.setLocalSound(true)
                        playerSettings.file = file;
                        if (share) {
                            // Playback is stopped before the chooser opens, so the file is not
                            // being played while another app receives it.
                            postEvent(MediaPlayerCommandEventType.Stop, playerSettings)
                            shareFile()
                        } else
                            postEvent(MediaPlayerCommandEventType.Play, playerSettings)
                    }
                }
                .subscribe({ }, { })
        mediaPlayerView.handleSubscription(fileSubscription);
    }

    private fun shareFile() {
        val file = playerSettings.file;
        if (file != null) {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI without
            // needing storage permission.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            share.type = "audio/mp3"

            // FileProvider converts the file to a content URI under the authority packageName +
            // ".provider", which must match a provider declared with that authority.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mediaPlayerView.viewContext, mediaPlayerView.viewContext.packageName + ".provider", file))
            mediaPlayerView.viewContext.startActivity(Intent.createChooser(share, "Share recorded call with:"))
        }
        // Progress indicators are stopped even when there is no file to share.
        mediaPlayerView.stopAllProgress()
    }

    private fun getSharedVoiceMessage(sharedVoiceMessage: SharedVoiceMessage) {
        mediaPlayerView.removeSubscription(fileSubscription)
        // This path uses a Single, so success and failure arrive as onSuccess and onError instead
        // of through doOn callbacks.
        val subscriber = object : DisposableSingleObserver<File>() {
            override fun onError(e: Throwable) {
                playerSettings.speakerOn = false
                playerSettings.progress = 0
                mediaPlayerView.errorLoading()
                mediaPlayerView.updatePlayerUI(playerSettings)
                SubscriberErrorHandler.handleThrowable(mediaPlayerView.viewContext, log(), e)
            }

            override fun onSuccess(file: File) {
                playerSettings.file = file
                postEvent(MediaPlayerCommandEventType.Play, playerSettings)
            }
        }
        // Shared voice messages are saved to the internal cacheDir, while call recordings go to
        // externalCacheDir.
        fileSubscription = ValtatixApplication.apiClient.getSharedVoiceMessageAudio(sharedVoiceMessage.voiceMailKey, sharedVoiceMessage.uniqueId, mediaPlayerView.viewContext.cacheDir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        mediaPlayerView.handleSubscription(fileSubscription)
    }

    private fun getVoiceMessage(voiceMessage: VoiceMessage) {
        mediaPlayerView.removeSubscription(fileSubscription)
        // The !! and the cast throw before any request is made if no extension is logged in or if
        // its key is not an ExtensionEntityKey.
        fileSubscription = ValtatixApplication.apiClient.getVoiceMessageAudio(ValtatixApplication.loggedInExtension!!.key as ExtensionEntityKey, voiceMessage.uniqueId, mediaPlayerView.viewContext.cacheDir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    playerSettings.speakerOn = false;
                    playerSettings.progress = 0;
                    mediaPlayerView.errorLoading()
                    mediaPlayerView.updatePlayerUI(playerSettings)
                    SubscriberErrorHandler.handleThrowable(mediaPlayerView.viewContext, log(), it)
                }
                .doOnSuccess { file ->
                    playerSettings.file = file;
                    postEvent(MediaPlayerCommandEventType.Play, playerSettings);
                }
                .subscribe({ }, { })
        mediaPlayerView.handleSubscription(fileSubscription)
    }


    // Each call record gets its own directory in the external cache, named after the record key
    private fun getUniqueDirectoryForRecordedCall(callRecord: CallRecord): File {
        val sessionId = callRecord.callRecordDTO.key.key
        val uniqueDirectory = sessionId
        // A record whose key is "k1" ends up in externalCacheDir/k1.
        val unique = File(mediaPlayerView.viewContext.externalCacheDir, uniqueDirectory)
        unique.setWritable(true)
        if (!unique.exists())
            unique.mkdirs()

        return unique
    }

    private fun getNiceNameForFile(callRecord: CallRecord): String {
        // The name is the contact's presentation name followed by a space and the formatted
        // received time; records without a contact fall back to the bare record key.
        return if (callRecord.contact != null) {
            Utils.getPresentationNameFromContact(callRecord.contact) + " " + DateFormatHelper.formatDateToNiceAndDateTime(callRecord.receivedTime)
        } else {
            callRecord.callRecordDTO.key.key
        }
    }

    /**
     * All start and stop requests go through the event bus; this presenter never calls a player
     * directly.
     */
    private fun postEvent(event: MediaPlayerCommandEventType, settings: MediaPlayerSettings) {
        ValtatixEventBus.post(MediaPlayerCommandEvent(event, settings));
    }
}
