/*
 * Deletes voice messages through the API client. After a delete succeeds, it removes the cached
 * .wav files and calls the history update hook. Each delete replaces the view's earlier
 * subscription of the same kind, runs on the io scheduler and reports on the main thread. It also
 * sets an interval before starting the base presenter's periodic extension fetch.
 */
package se.valtatix.android.otg.module.voicemessage

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.presenters.ExtensionLiveStatusPresenter
import se.valtatix.android.otg.shared.utils.FileUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.VoicemailEntityKey
import se.valtatix.android.otg.features.history.mediaplayer.ValtatixAudioPlayerContractHistory

/**
 * The view is forced non-null for the base class, so constructing with null throws.
 */
open class VoiceMessagePresenter(mView: VoiceMessageInterface?) :
    ExtensionLiveStatusPresenter<VoiceMessageInterface>(mView!!),
    ValtatixAudioPlayerContractHistory {

    protected var mView: VoiceMessageInterface?
    protected var mContext: Context = ValtatixApplication.appContext!!
    protected var mSortedItems: Set<HistoryItem>? = null
    val mGroupOrder = ArrayList<RecyclerViewGroup>()
    val mItems = HashMap<RecyclerViewGroup, MutableList<PresentableItem>>()
    /**
     * Read only by the delete-all success handler here.
     */
    protected var voiceMessageUniqueIds: ArrayList<String> = ArrayList()
    /**
     * One disposable per kind of delete, so a new request can detach the previous one of the same
     * kind from the view.
     */
    private var deleteSingleVoiceMessageDisposable: Disposable? = null
    private var deleteAllVoiceMessagesDisposable: Disposable? = null
    /**
     * Hook run after a successful delete, with the deleted id, or with null after a delete-all. It
     * is open so subclasses can act on it.
     */
    open fun updateVoiceMessageHistory(actionDelete: Boolean, uniqueId: String?) {}
    protected var mVoiceMessageUniqueId: String? = null

    init {
        this.mView = mView
    }

    /**
     * The interval is set before the periodic fetch starts.
     */
    override fun updateBLFPeriodically() {
        setInterval(5000)
        fetchExtensionsPeriodically()
    }

    /**
     * Deletes need no cancel step here.
     */
    override fun cancelDeleteAction() {}
    override fun removeVoiceMessage(
        entityKey: VoicemailEntityKey?,
        uniqueId: String
    ) {
        val single = ValtatixApplication.apiClient.deleteSharedVoiceMessage(entityKey, uniqueId)
        // On the first call the disposable is still null.
        mView?.removeSubscription(deleteSingleVoiceMessageDisposable)
        deleteSingleVoiceMessageDisposable = single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Boolean>() {
                override fun onSuccess(aBoolean: Boolean) {
                    val cachedSound: File? = FileUtils.getCachedSound(
                        mContext.cacheDir,
                        uniqueId,
                        ".wav"
                    )
                    // A missing cached file yields null, and the result of delete is not checked.
                    if (cachedSound != null) {
                        cachedSound.delete()
                    }
                    updateVoiceMessageHistory(true, uniqueId)
                    SubscriberErrorHandler.okRequest(mContext)
                }

                // Unlike the delete-all path, a failed single delete does not call updateFailed on
                // the view.
                override fun onError(e: Throwable) {
                    SubscriberErrorHandler.handleThrowable(mContext, log(), e)
                }
            })

        // The view receives the new disposable only after subscribeWith, when the request has
        // already started.
        mView?.handleSubscription(deleteSingleVoiceMessageDisposable)
    }

    override fun removeAllVoiceMessages(entityKey: EntityKey<*>?) {
        log().debug("***** removeAllVoiceMessages")
        val single = ValtatixApplication.apiClient.deleteAllVoiceMessages(entityKey)
        mView?.removeSubscription(
            deleteAllVoiceMessagesDisposable
        )
        deleteAllVoiceMessagesDisposable = single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Boolean>() {
                override fun onSuccess(aBoolean: Boolean) {
                    // Ids come from voiceMessageUniqueIds. If it is empty, no file is removed; the
                    // history is refreshed once either way.
                    for (voiceMessageUniqueId in voiceMessageUniqueIds) {
                        val cachedSound: File? = FileUtils.getCachedSound(
                            mContext.cacheDir,
                            voiceMessageUniqueId,
                            ".wav"
                        )
                        if (cachedSound != null) {
                            cachedSound.delete()
                        }
                    }
                    // A null id marks that every message was deleted.
                    updateVoiceMessageHistory(true, null)
                    SubscriberErrorHandler.okRequest(mContext)
                }

                override fun onError(e: Throwable) {
                    log().debug("***** deleteAllVoiceMessagesDisposable onerror")
                    mView?.updateFailed()
                    SubscriberErrorHandler.handleThrowable(mContext, LOG, e)
                }
            })

        mView?.handleSubscription(
            deleteAllVoiceMessagesDisposable
        )
    }

    companion object {
        /**
         * LOG is used only by the delete-all error handler. The other paths call log() directly.
         */
        @JvmField
        protected val LOG: Logger = log()
    }
}
