/*
 * Turns a shared voicemail's messages into date-grouped lists for the voice message view.
 * getVoiceMessageHistory converts the DTOs into SharedVoiceMessage items sorted newest first, adds
 * extension and contact data, groups them by short date, and publishes the group order together
 * with the grouped map. updateVoicemail fetches the voicemail again and feeds its messages through
 * the same path. updateVoiceMessageHistory rebuilds from the kept DTO list after a deletion.
 * originalVoiceMessages holds the last list used, so later rebuilds start from it.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.LinkedList
import java.util.TreeMap
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.history.HistoryContract
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.module.voicemessage.SharedVoiceMessage
import se.valtatix.android.otg.module.voicemessage.VoiceMessageInterface
import se.valtatix.android.otg.module.voicemessage.VoiceMessagePresenter
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.FileUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.VoiceMessageDTO
import se.valtatix.api.internal.dto.VoicemailDTO
import se.valtatix.api.internal.entity.VoicemailEntityKey
import se.valtatix.api.internal.util.RequestConfig

/**
 * voiceMailDTO supplies the key that each SharedVoiceMessage is built with.
 */
class SharedVoicemessagesPresenter(vmi :VoiceMessageInterface?, private val voiceMailDTO: VoicemailDTO): VoiceMessagePresenter(vmi){

    private val LOG = log(this)

    private var voiceMessageSubscription: Disposable? = null

    private var mGroupOrder: ArrayList<RecyclerViewGroup>? = null

    /**
     * Maps each date group to its items in newest-first order and is filled together with
     * mGroupOrder.
     */
    private var mItems: HashMap<RecyclerViewGroup, MutableList<PresentableItem>>? = null

    private var originalVoiceMessages = mutableListOf<VoiceMessageDTO>()

    /**
     * All kept messages are cleared only when clearAll is true and type is ALL. The message
     * matching mVoiceMessageUniqueId is then dropped and the rest are rebuilt, after which the
     * view is asked to refresh its notification count.
     */
    override fun updateVoiceMessageHistory(clearAll: Boolean, type: HistoryContract.Presenter.VoiceMessageDeleteType?) {
        if (clearAll && (type == HistoryContract.Presenter.VoiceMessageDeleteType.ALL)) {
            originalVoiceMessages.clear()
        }

        val newVoiceMessages = originalVoiceMessages.filter{it.uniqueId != mVoiceMessageUniqueId}.toMutableList()
        getVoiceMessageHistory(newVoiceMessages)

        view?.requestServiceNotificationCount()
    }

    /**
     * Order matters here: items are built, then enriched, then grouped. mGroupOrder and mItems are
     * non-null only after createGroupedMap has run.
     */
    fun getVoiceMessageHistory(voiceMessages: MutableList<VoiceMessageDTO>) {
        originalVoiceMessages = voiceMessages
        mSortedItems = createVoiceMessagesItemList(voiceMessages)
        addExtensionAndContactToItems(mSortedItems!!)
        createGroupedMap(mSortedItems!!, HistoryItem.HistoryItemType.SHARED_VOICEMESSAGE)
        view?.publishVoiceMessageHistory(mGroupOrder!!, mItems!!)
    }

    /**
     * Items are keyed by receivedTime, so when two messages share a time only the later one in the
     * list is kept. A TreeMap with a reversed comparator then orders them, for example 10:05
     * before 09:30, and the LinkedHashSet keeps that order.
     */
    private fun createVoiceMessagesItemList(voicemails: List<VoiceMessageDTO>): Set<HistoryItem> {
        val tempSet = HashMap<Date, SharedVoiceMessage>()

        for (voicemail in voicemails) {
            val voiceMessage = SharedVoiceMessage(voiceMailDTO.key, voicemail)
            // localSound records whether a cached .wav file for this message id exists in the
            // cache directory.
            if (FileUtils.getCachedSound(mContext.cacheDir, voiceMessage.voiceMessageUniqueId, ".wav") != null)
                voiceMessage.localSound = true
            else
                voiceMessage.localSound = false
            tempSet[voiceMessage.receivedTime] = voiceMessage
        }

        val sortedMap = TreeMap<Date, SharedVoiceMessage> { o1: Date, o2: Date ->
            //Reverse sort dates
            o2.compareTo(o1)
        }
        sortedMap.putAll(tempSet)
        return LinkedHashSet(sortedMap.values)
    }


    @SuppressLint("UseSparseArrays")
    private fun createGroupedMap(result: Set<HistoryItem>, filter: HistoryItem.HistoryItemType?) {
        mGroupOrder = ArrayList()
        mItems = HashMap()
        voiceMessageUniqueIds = ArrayList()
        val groupMap: HashMap<RecyclerViewGroup, RecyclerViewGroup> = HashMap()
        for (entry in result) {
            if (filter == null || (entry.type == filter || (entry.type == HistoryItem.HistoryItemType.SHARED_VOICEMESSAGE))) {
                val item = entry as SharedVoiceMessage
                voiceMessageUniqueIds.add(item.voiceMessageUniqueId)

                // Each item goes under a group titled by its short date. Because the input is
                // newest first, groups are added newest first, and the items in each group keep
                // that order.
                val groupTitle = DateFormatHelper.getShortDateForThisWeek(mContext!!, item.receivedTime)
                val group = RecyclerViewGroup(groupTitle, groupTitle, false)
                group.isExpandable = false
                if (!mGroupOrder!!.contains(group)) {
                    mGroupOrder!!.add(group)
                    // groupMap keeps the first group instance for each title, so later items are
                    // stored under the key already present in mItems.
                    groupMap[group] = group
                }
                if (mItems!!.containsKey(group)) {
                    mItems!![group]!!.add(item)
                } else {
                    val groupItems: MutableList<PresentableItem> = LinkedList()
                    groupItems.add(item)
                    mItems!![groupMap[group]!!] = groupItems
                }
            }
        }
    }

    /**
     * A null key does nothing. Any earlier fetch subscription is removed before a new one starts.
     */
    fun updateVoicemail(key: VoicemailEntityKey?){
        if (key == null) return

        view?.removeSubscription(voiceMessageSubscription)

        // The request runs on the io scheduler, and its result is handled on the main thread.
        voiceMessageSubscription = ValtatixApplication.apiClient
            .getVoicemail(RequestConfig(RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT), key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success the view receives the fetched voicemail, and its messages, when
                // present, rebuild the list. Errors go to SubscriberErrorHandler.
                it?.let { voiceMail ->
                    view?.voicemailDtoFetched(voiceMail)
                    voiceMail.voiceMessages?.let { voiceMessages ->
                        getVoiceMessageHistory(voiceMessages)
                    }
                }
            },
                {
                    SubscriberErrorHandler.handleThrowable(mContext, LOG, it)
                }
            )
        // The new subscription is handed to the view to track.
        view?.handleSubscription(voiceMessageSubscription)
    }
}
