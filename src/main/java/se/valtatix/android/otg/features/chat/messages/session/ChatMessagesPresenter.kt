/*
 * Keeps the message list of one chat session. Server messages sit in a TreeMap keyed by message
 * id, and messages not yet confirmed by the server sit in a local list. Both are merged, grouped
 * under day headers (with an optional "new messages" header) and pushed to the view. Data comes in
 * from the cache and the unsent-message files at startup, from history and since-key requests, and
 * from sending, and most paths end in sendItemsToView, which rebuilds the whole grouped map.
 * lockObject guards the server map and grouping, lockUnsentObject guards the local list and its
 * files, and lockPublishObject serializes publishing. Session and conference polling run apart
 * from this and only hand results to the view.
 */
package se.valtatix.android.otg.features.chat.messages.session

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Date
import java.util.SortedMap
import java.util.TreeMap
import java.util.TreeSet

import javax.ws.rs.ClientErrorException
import javax.ws.rs.NotAuthorizedException

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.messages.ChatMessagesRequestHandler
import se.valtatix.android.otg.features.chat.messages.components.attachment.AttachmentUtil
import se.valtatix.android.otg.features.chat.messages.contracts.ChatMessagesContract
import se.valtatix.android.otg.features.chat.messages.presentableitems.ChatMessageItem
import se.valtatix.android.otg.features.chat.messages.presentableitems.HeaderItem
import se.valtatix.android.otg.features.chat.messages.presentableitems.PostItem
import se.valtatix.android.otg.features.queue.main.model.ProgressItem
import se.valtatix.android.otg.features.videoconference.VideoConferenceDataProvider
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.utils.CalendarUtils
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.dto.ChatPostDTO
import se.valtatix.api.internal.entity.AccountClientEntityKey
import se.valtatix.api.internal.entity.ChatMessageEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.util.RequestConfig

/**
 * Bound to one view and one session key for its whole life; the request handler and the starting
 * unread count are both derived from that key when the presenter is built.
 */
class ChatMessagesPresenter(val mView: ChatMessagesContract.View, private val mSessionEntityKey: ChatSessionEntityKey) : ChatMessagesContract.Presenter {

    /**
     * Replaced on each initializeFromCache call, after the previous one has been removed from the
     * view.
     */
    private var cachedListsDisposable: Disposable? = null
    /**
     * Holds only the latest Open Graph fetch; starting a new fetch removes the old one first.
     */
    private var graphSubscription: Disposable? = null

    /**
     * Set in prepareItems from the highest-id server message, together with
     * previouslyLastAddedItem.
     */
    private var lastAdded: Date? = null
    private var previouslyLastAddedItem: ChatMessageDTO? = null
    /**
     * Send date of the message that opened the current day group; arrangeAndGroupItems compares
     * each next message against it to decide whether to start a new group.
     */
    private var lastHeaderDate: Date? = null
    /**
     * Key of the highest server id seen at the last prepareItems call; stays null until a cached
     * or fetched message exists.
     */
    private var lastMessageReadKey: ChatMessageEntityKey? = null

    /**
     * Assigned in setLastMessageRead but never handed to the view, unlike the other subscriptions.
     */
    private var markReadSubscription: Disposable? = null

    /**
     * Becomes true when the last getMessagesSinceKey response was empty.
     */
    var noMoreMessagesToFetch: Boolean = false
    private var removeMessageSubscription: Disposable? = null
    /**
     * True from the start of sendMessage until its doFinally. While it is set, the history,
     * since-key, mark-read and remove paths skip publishing, and doFinally publishes once at the
     * end.
     */
    private var sendingInProgress: Boolean = false

    /**
     * LinkedHashMap, so groups keep insertion order, which follows the order of the combined list.
     * It is cleared and rebuilt on every arrangement, and its first entry is the progress item.
     */
    private val items: MutableMap<RecyclerViewGroup, MutableList<PresentableItem>> = LinkedHashMap()
    /**
     * Ascending by message id, so firstKey is the oldest loaded message and lastKey the newest. A
     * re-fetched id overwrites its earlier item instead of adding a duplicate.
     */
    private val sortedServerItemsMap: SortedMap<Int, ChatMessageItem> = TreeMap()
    /**
     * Messages without server confirmation (pending or Failed); they are always listed after all
     * server messages.
     */
    private val localItems: MutableList<ChatMessageItem> = mutableListOf()
    /**
     * Rebuilt during each arrangement from the items whose attachment file name counts as an
     * image.
     */
    private val imageAttachments: MutableList<ChatMessageItem> = mutableListOf()

    val dataProvider = VideoConferenceDataProvider()
    /**
     * Guards sortedServerItemsMap and the grouping pass.
     */
    private val lockObject = Any()
    /**
     * Guards localItems and the unsent-message files.
     */
    private val lockUnsentObject = Any()
    /**
     * Makes each rebuild-and-publish in sendItemsToView run as one step.
     */
    private val lockPublishObject = Any()

    private var chatMessagesRequestHandler: ChatMessagesRequestHandler = ChatMessagesRequestHandler(mView, mSessionEntityKey)
    /**
     * Read once at construction; 0 when the session is not in the cache. arrangeAndGroupItems uses
     * it to place the new-messages header.
     */
    private var unread = ValtatixApplication.apiClient.cache.getChatSession(mSessionEntityKey)?.numberOfUnreadMessages ?: 0

    private var periodicConferenceDisposable: Disposable? = null
    private var periodicSessionDisposable: Disposable? = null

    override fun initializeFromCache() {
        // sendItems with fromServer flag = false
        mView.removeSubscription(cachedListsDisposable)

        // The merge completes only when all three sources complete, so a failure in any loader
        // goes to the error handler and nothing is published. Loading runs on the io scheduler and
        // publishing on the main thread.
        cachedListsDisposable = Completable.merge(listOf(loadUnsentMessagesLegacy(mSessionEntityKey), loadUnsentMessages(mSessionEntityKey), loadFromCache(mSessionEntityKey))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // Passes fromServer = false, which makes prepareItems treat the data as
                    // cached, so foundNewMessages is not raised for it.
                    sendItemsToView(true, false, false)
                },
                { throwable ->
                    SubscriberErrorHandler.handleThrowable(mView.implementersContext, LOG, throwable)
                }
        )

        mView.handleSubscription(cachedListsDisposable)
    }

    /**
     * Needs at least one loaded server message to use as the anchor. With an empty map nothing is
     * requested and historyFetched is never called.
     */
    override fun getHistory(chatSessionEntityKey: ChatSessionEntityKey) {
        // sendItems with fromServer flag = true
        if (sortedServerItemsMap.isNotEmpty()) {
            // Smallest id, so the request asks for messages older than the oldest one loaded.
            val firstOfTheLoaded: Int = sortedServerItemsMap.firstKey()

            chatMessagesRequestHandler.getHistory(
                    ChatMessageEntityKey(firstOfTheLoaded),
                    null,
                    onSuccess = {
                        val map = it.map { chatMessage ->
                            when (chatMessage) {
                                is ChatPostDTO -> {
                                    (chatMessage.key as ChatMessageEntityKey).id to PostItem(chatMessage)
                                }
                                else -> {
                                    (chatMessage.key as ChatMessageEntityKey).id to ChatMessageItem(chatMessage, false)
                                }
                            }
                        }
                        synchronized(lockObject) {
                            // Older messages enter the same sorted map, so they land in front
                            // without any extra ordering step.
                            sortedServerItemsMap.putAll(map)
                        }
                        if (!sendingInProgress) {
                            // Publishes without scrolling to the bottom, so the user's position in
                            // the history is kept.
                            sendItemsToView(false, false)
                        }
                        mView.historyFetched(true)
                    },
                    onError = {
                        mView.historyFetched(false)
                    }
            )
        }
    }

    override fun removePeriodicSessionSubscription() {
        mView.removeSubscription(periodicSessionDisposable)
    }

    override fun getLastMessageReadKey(): ChatMessageEntityKey? {
        return lastMessageReadKey
    }

    /**
     * Results merge into the server map by id; publishing scrolls to the bottom and forces an
     * update. Errors are ignored.
     */
    override fun getMessagesSinceKey(chatSessionEntityKey: ChatSessionEntityKey, chatMessageEntityKey: ChatMessageEntityKey?) {
        // sendItems with fromServer flag = true
        chatMessagesRequestHandler.getMessages(
                chatMessageEntityKey,
                null,
                onSuccess = {
                    synchronized(lockObject) {
                        // An empty response marks the session as fully fetched; the next non-empty
                        // response resets the flag.
                        noMoreMessagesToFetch = it.isEmpty()
                        sortedServerItemsMap.putAll(it.map { chatMessage ->
                            when (chatMessage) {
                                is ChatPostDTO -> {
                                    (chatMessage.key as ChatMessageEntityKey).id to PostItem(chatMessage)
                                }
                                else -> {
                                    (chatMessage.key as ChatMessageEntityKey).id to ChatMessageItem(chatMessage, false)
                                }
                            }
                        })
                    }
                    if (!sendingInProgress) {
                        sendItemsToView(false, true, true)
                    }
                },
                onError = {}
        )
    }

    /**
     * Polls the session and passes each result to sessionUpdated. Repeated calls do not start
     * parallel polls while a live subscription exists.
     */
    override fun getSessionPeriodically(chatSessionEntityKey: ChatSessionEntityKey) {
        // no send
        if (periodicSessionDisposable?.isDisposed?.nullSafeCheck() == false) {
            // When no disposable exists the check compares null with false, so it fails and
            // polling starts.
            return
        }
        mView.removeSubscription(periodicSessionDisposable)

        // retryWhen restarts after errors and repeatWhen restarts after completion, both through
        // ObservableHelper policies given 5 * 1000 and the view context.
        periodicSessionDisposable = ValtatixApplication.apiClient.getChatSession(RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), chatSessionEntityKey).retryWhen { errors ->
            ObservableHelper.getRetryWhenPolicy(errors, 5 * 1000, mView.implementersContext)
        }.repeatWhen { observable -> ObservableHelper.getRepeatWhenPolicy(observable, 5 * 1000, mView.implementersContext) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { result ->
                    mView.sessionUpdated(result)
                    // Reports each successful poll so the shared error handler can clear its
                    // failure state.
                    SubscriberErrorHandler.okRequest(mView.implementersContext)
                }
                .doOnError { error ->
                    SubscriberErrorHandler.handleThrowable(mView.implementersContext, LOG, error)
                }
                .subscribe()

        mView.handleSubscription(periodicSessionDisposable)
    }

    /**
     * Unlike session polling, this has no early return, so every call cancels the running
     * conference poll and starts a new one.
     */
    override fun getConferencePeriodically(chatSessionEntityKey: ChatSessionEntityKey) {
        // no send
        mView.removeSubscription(periodicConferenceDisposable)

        // requestConference may return null; then the disposable is null and nothing polls.
        // Results are observed on Schedulers.single, so conferenceUpdated is not called on the
        // main thread.
        periodicConferenceDisposable = dataProvider.requestConference(chatSessionEntityKey)?.subscribeOn(Schedulers.io())
                ?.observeOn(Schedulers.single())
                ?.retryWhen { errors -> ObservableHelper.getRetryWhenPolicy(errors, 5 * 1000, mView.implementersContext) }
                ?.repeatWhen { observable -> ObservableHelper.getRepeatWhenPolicy(observable, 15 * 1000, mView.implementersContext) }
                ?.subscribe(
                        { result ->
                            mView.conferenceUpdated(result)
                            SubscriberErrorHandler.okRequest(mView.implementersContext)
                        },
                        { error ->
                            SubscriberErrorHandler.handleThrowable(mView.implementersContext, log(this), error)
                        })

        mView.handleSubscription(periodicConferenceDisposable)
    }

    /**
     * Builds the display list as all server items in ascending id order followed by local items,
     * records the newest server message, then groups the list and looks for link previews.
     */
    private fun prepareItems(fromCache: Boolean) {
        // Progress is hidden only when the adapter already shows something, so a first empty load
        // keeps the spinner.
        if (mView.adapterHasItems()) {
            mView.hideProgress()
        }

        val combinedList: MutableList<ChatMessageItem> = ArrayList()
        synchronized(lockObject) {
            combinedList.addAll(sortedServerItemsMap.values)
        }
        synchronized(lockUnsentObject) {
            combinedList.addAll(localItems)
        }

        if (sortedServerItemsMap.isNotEmpty()) {
            synchronized(lockObject) {
                // The newest server message becomes the last-added reference and the read marker
                // key used by getLastMessageReadKey.
                previouslyLastAddedItem = sortedServerItemsMap[sortedServerItemsMap.lastKey()]?.chatMessage
                lastAdded = previouslyLastAddedItem?.sent
                lastMessageReadKey = ChatMessageEntityKey(sortedServerItemsMap.lastKey())
            }
        }

        // When both sources are empty, items keeps whatever the previous arrangement left in it,
        // and that is what gets published.
        if (combinedList.isNotEmpty()) {
            arrangeAndGroupItems(combinedList, fromCache)

            checkOpenGraph(combinedList)
        }
    }

    /**
     * Only adds the item to the local list and publishes it; it does not send the message or write
     * the unsent file.
     */
    override fun publishMessage(item: ChatMessageItem) {
        synchronized(lockUnsentObject) {
            localItems.add(item)
        }
        sendItemsToView(true, true, false)
    }

    /**
     * Clears and refills items in one pass over the combined list. Example: with 10 items and
     * unread = 3, firstUnreadMessage is 7, the header goes in before index 7, and unreadVal is i -
     * 7, so indexes 7 to 9 get 0 to 2 and earlier unread items get negative values.
     */
    private fun arrangeAndGroupItems(combinedList: MutableList<ChatMessageItem>, fromCache: Boolean) {
        synchronized(lockObject) {
            val context = mView.implementersContext
            // Without a context nothing is rebuilt and items stays as it was.
            if (context != null) {
                val newMessageId = TreeSet<Int>()
                items.clear()
                imageAttachments.clear()
                var groupHeaderItem: RecyclerViewGroup? = null

                val firstUnreadMessage = combinedList.size - unread
                // The header is skipped when unread is 0 or exceeds the list size, since no index
                // would then be firstUnreadMessage.
                var showHeaderNewMessages = unread > 0 && combinedList.size >= unread

                for (i in combinedList.indices) {

                    val isReceivedMessage = combinedList[i].messageState == ChatMessageItem.MessageState.Received

                    // The HeaderItem becomes the current group, so later same-day messages are
                    // added under it. When firstUnreadMessage is 0, the i == 0 branch right after
                    // replaces it with a date group and the header stays empty.
                    if (showHeaderNewMessages && i == firstUnreadMessage) {
                        groupHeaderItem = HeaderItem(context.resources.getString(R.string.chat_new_messages))
                        items[groupHeaderItem] = ArrayList()
                        showHeaderNewMessages = false
                    }

                    val dateString = DateFormatHelper.getShortDateForThisWeek(context, combinedList[i].chatMessage.sent)

                    if (i == 0) {
                        // Placed before the first date group so the progress row sits above all
                        // messages.
                        items[ProgressItem("CHAT_MESSAGES_PROGRESS")] = java.util.ArrayList()
                        groupHeaderItem = if (dateString != null) RecyclerViewGroup(dateString, dateString) else null
                        lastHeaderDate = combinedList[i].chatMessage.sent
                        val presentables: MutableList<PresentableItem> = mutableListOf()
                        presentables.add(combinedList[i])
                        // Unread received messages get their offset from the header and their id
                        // is recorded to decide whether to notify the view.
                        if (isReceivedMessage && !combinedList[i].chatMessage.read) {
                            combinedList[i].unreadVal = i - firstUnreadMessage
                            newMessageId.add((combinedList[i].chatMessage.key as ChatMessageEntityKey).id)
                        }

                        // Posts are never added to the image attachment list.
                        if (combinedList[i].chatMessage !is ChatPostDTO) {
                            addToAttachmentList(combinedList[i])
                        }

                        items[groupHeaderItem!!] = presentables
                    } else {
                        // A message on a different day than lastHeaderDate opens a new date group.
                        // The first message of a group never has groupedMessage assigned in this
                        // pass.
                        if (!CalendarUtils.isSameDay(lastHeaderDate, combinedList[i].chatMessage.sent)) {
                            groupHeaderItem = if (dateString != null) RecyclerViewGroup(dateString, dateString) else null
                            lastHeaderDate = combinedList[i].chatMessage.sent
                            val presentables: MutableList<PresentableItem> = mutableListOf()
                            presentables.add(combinedList[i])
                            if (isReceivedMessage) {
                                if (!combinedList[i].chatMessage.read) {
                                    combinedList[i].unreadVal = i - firstUnreadMessage
                                    newMessageId.add((combinedList[i].chatMessage.key as ChatMessageEntityKey).id)
                                }
                            }

                            if (combinedList[i].chatMessage !is ChatPostDTO) {
                                addToAttachmentList(combinedList[i])
                            }

                            items[groupHeaderItem!!] = presentables
                        } else {
                            // Opens a date group when none is current, so the message below always
                            // has a group to join.
                            if (groupHeaderItem == null) {
                                groupHeaderItem = if (dateString != null) RecyclerViewGroup(dateString, dateString) else null
                                lastHeaderDate = combinedList[i].chatMessage.sent
                                items[groupHeaderItem!!] = java.util.ArrayList()
                            }

                            val group: MutableList<PresentableItem>? = items[groupHeaderItem!!]

                            // Posts count as unread whenever their read flag is false, regardless
                            // of messageState, and take no part in sender grouping.
                            if (combinedList[i].chatMessage is ChatPostDTO) {
                                if (!combinedList[i].chatMessage.read) {
                                    combinedList[i].unreadVal = i - firstUnreadMessage
                                    newMessageId.add((combinedList[i].chatMessage.key as ChatMessageEntityKey).id)
                                }
                            } else {
                                // Compares against the last Received item in the group, not simply
                                // the previous item, so sent messages in between do not break
                                // grouping of incoming ones.
                                val previousMessages = group?.filter { it is ChatMessageItem && it.messageState == ChatMessageItem.MessageState.Received }
                                val previousMessage = previousMessages?.lastOrNull() as? ChatMessageItem

                                // Grouped when the sender key matches that earlier received
                                // message and ChatSessionUtils.shouldGroupItem accepts the two
                                // send times.
                                combinedList[i].groupedMessage = previousMessage?.chatUser?.key?.key == combinedList[i].chatMessage.from?.key?.key &&
                                        ChatSessionUtils.shouldGroupItem(combinedList[i].chatMessage.sent, previousMessage?.chatMessage?.sent)

                                addToAttachmentList(combinedList[i])

                                if (isReceivedMessage) {
                                    if (!combinedList[i].chatMessage.read) {
                                        combinedList[i].unreadVal = i - firstUnreadMessage
                                        newMessageId.add((combinedList[i].chatMessage.key as ChatMessageEntityKey).id)
                                    }
                                }
                            }
                            group?.add(combinedList[i])
                            if (group != null) {
                                items[groupHeaderItem!!] = group
                            }
                        }
                    }
                }

                // Only server-driven publishes that contain unread received items raise
                // foundNewMessages.
                if (newMessageId.isNotEmpty() && !fromCache) {
                    mView.foundNewMessages()
                }
                // The view's image list is updated only when at least one image exists, so it
                // keeps its previous list otherwise.
                if (imageAttachments.size > 0) {
                    mView.updateAttachmentImageList(imageAttachments)
                }
            }
        }
    }

    private fun addToAttachmentList(chatMessageItem: ChatMessageItem) {
        // Items without a key are skipped; whether an attachment is an image is judged only from
        // its file name.
        if (chatMessageItem.chatMessage.key != null) {
            val attachment = chatMessageItem.chatMessage.attachment
            if (attachment != null && AttachmentUtil.isImage(attachment.fileName))
                imageAttachments.add(chatMessageItem)
        }
    }

    /**
     * Trims each URL and keeps those with no cached Open Graph entry. Duplicates are not removed,
     * so the same URL in two messages is requested twice.
     */
    private fun getUnCachedUrls(urls: List<String>): List<String> {
        val notCachedUrls: MutableList<String> = ArrayList()
        for (url in urls) {
            if (ValtatixApplication.apiClient.cache.getOpenGraphDTO(url.trim()) == null) {
                notCachedUrls.add(url.trim())
            }
        }
        return notCachedUrls
    }

    /**
     * Scans every message on each publish, so only URLs that are still uncached cause a request.
     */
    private fun checkOpenGraph(list: List<ChatMessageItem>) {
        val notCachedUrlsFromMessages: MutableList<String> = ArrayList()
        for (item in list) {
            val urlsFromMessage = StringsUtils.findURLsInString(item.chatMessage.message)
            urlsFromMessage?.let { notCachedUrlsFromMessages.addAll(getUnCachedUrls(it)) }
        }

        if (notCachedUrlsFromMessages.isNotEmpty()) {
            mView.removeSubscription(graphSubscription)

            val singleGraphData = ValtatixApplication.apiClient.getOpenGraph(notCachedUrlsFromMessages).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            graphSubscription = singleGraphData.subscribe({ data ->
                mView.updateAdapter(true, false)
            }, { error ->
                if (error is NotAuthorizedException) {
                    LOG.error("NotAuthorizedException: $error")
                } else if (!(error is ClientErrorException && error.response.status == 414)) {
                    val context = ValtatixApplication.appContext
                    if (context != null) {
                        SubscriberErrorHandler.handleThrowable(context, LOG, error)
                    }
                } else {
                    //URI too long
                }
            })
            mView.handleSubscription(graphSubscription)
        }
    }

    /**
     * Marks the newest server message as read locally and reports it to the server, even if it was
     * already read. It publishes only when asked to and no send is running.
     */
    override fun setLastMessageRead(publish: Boolean) {
        if (sortedServerItemsMap.isNotEmpty()) {
            val lastItem = sortedServerItemsMap[sortedServerItemsMap.lastKey()]
            if (lastItem != null) {
                lastItem.chatMessage.read = true

                // The server call uses that newest message as the read position for the session.
                markReadSubscription = ValtatixApplication.apiClient.setChatSessionAsRead(mSessionEntityKey, lastItem.chatMessage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ success ->
                            if (success) {
                                val context = ValtatixApplication.appContext
                                if (context != null) {
                                    // On success, badge listeners get the session key through a
                                    // local broadcast with the API-origin extra.
                                    val intent = Intent(CHAT_UPDATE_BADGE_ACTION)
                                    intent.putExtra(CHAT_UPDATE_BADGE_FROM_API, mSessionEntityKey)
                                    val broadcastManager = LocalBroadcastManager.getInstance(context)
                                    broadcastManager.sendBroadcast(intent)
                                    SubscriberErrorHandler.okRequest(context)
                                }
                            }
                        }, { error ->
                            val context = ValtatixApplication.appContext
                            if (context != null) {
                                SubscriberErrorHandler.handleThrowable(context, LOG, error)
                            }
                        })
            }

            if (publish && !sendingInProgress) {
                sendItemsToView(false, false, false)
            }
        }
    }

    /**
     * Removes the item from the local list, rewrites the unsent file without it and empties the
     * legacy file. It always returns true.
     */
    private fun removeFromMaps(chatSessionEntityKey: ChatSessionEntityKey, chatSendMessage: ChatMessageItem): Boolean {
        synchronized(lockUnsentObject) {
            localItems.remove(chatSendMessage)
        }
        saveUnsentMessages(chatSessionEntityKey)
        clearLegacyUnsentMessages(chatSessionEntityKey)

        return true
    }

    override fun removeMessage(chatSessionEntityKey: ChatSessionEntityKey, chatSendMessage: ChatMessageItem) {
        // Observable.just evaluates its argument right away, so the removal and file writes run on
        // the calling thread; subscribeOn only moves the emission.
        val observable = Observable.just(removeFromMaps(chatSessionEntityKey, chatSendMessage))
        mView.removeSubscription(removeMessageSubscription)
        removeMessageSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { remove ->
            if (remove && !sendingInProgress) {
                sendItemsToView(true, fromServer = false)
            }
        }
        mView.handleSubscription(removeMessageSubscription)
    }

    /**
     * fromServer is inverted into prepareItems' fromCache flag. The lock keeps a rebuild from
     * interleaving with another publish, since both share the items map.
     */
    private fun sendItemsToView(forceBottomScroll: Boolean, forceUpdate: Boolean = false, fromServer: Boolean = true) {
        synchronized(lockPublishObject) {
            prepareItems(!fromServer)
            mView.updateAdapterItems(items, forceBottomScroll, forceUpdate, fromServer)
        }
    }

    /**
     * The returned disposable is neither stored nor handed to the view, so leaving the screen does
     * not cancel the send.
     */
    @SuppressLint("CheckResult")
    override fun sendMessage(chatSessionEntityKey: ChatSessionEntityKey, accountClientEntityKey: AccountClientEntityKey?, chatSendMessage: ChatMessageItem) {
        // Suppresses intermediate publishes from other paths until doFinally.
        sendingInProgress = true

        ValtatixApplication.apiClient.newChatMessage(
                chatSessionEntityKey,
                accountClientEntityKey,
                chatSendMessage.chatMessage
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after the success or error handler, so on success the list is
                    // published twice. The unsent file is saved without the message after success,
                    // and with it marked Failed after an error.
                    sendItemsToView(true, true)
                    sendingInProgress = false
                    saveUnsentMessages(mSessionEntityKey)
                    clearLegacyUnsentMessages(mSessionEntityKey)
                }
                .subscribe({ chatMessageDTO ->
                    synchronized(lockUnsentObject) {
                        chatSendMessage.messageState = ChatMessageItem.MessageState.Sent
                        // The local copy is replaced by the server's own DTO under its id, so the
                        // message moves from the local tail into sorted server order.
                        localItems.remove(chatSendMessage)
                    }
                    synchronized(lockObject) {
                        sortedServerItemsMap[(chatMessageDTO.key as ChatMessageEntityKey).id] = ChatMessageItem(chatMessageDTO, false)
                    }
                    sendItemsToView(true, true, false)
                    SubscriberErrorHandler.okRequest(mView.implementersContext)
                }, { throwable ->
                    synchronized(lockUnsentObject) {
                        chatSendMessage.messageState = ChatMessageItem.MessageState.Failed

                        // Re-adds the item if it is missing, so a failed message shows once,
                        // marked Failed, and is saved by doFinally.
                        if (!localItems.contains(chatSendMessage)) {
                            localItems.add(chatSendMessage)
                        }

                        mView.messageSendFailed()
                        val context = mView.implementersContext
                        SubscriberErrorHandler.handleThrowable(context, LOG, throwable)
                    }
                })
    }

    /**
     * Writes the whole local list with Java serialization to the private file
     * "unsentMessagesV2.<key>"; MODE_PRIVATE overwrites it each time. IO failures (including
     * non-serializable items) and a null context are printed and swallowed.
     */
    private fun saveUnsentMessages(chatSessionEntityKey: ChatSessionEntityKey) {
        synchronized(lockUnsentObject) {
            try {
                val fos: FileOutputStream = mView.implementersContext!!.openFileOutput("unsentMessagesV2." + chatSessionEntityKey.key, Context.MODE_PRIVATE)
                val os = ObjectOutputStream(fos)
                os.writeObject(localItems)
                os.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes a serialized null over the legacy file instead of deleting it; the legacy loader then
     * reads null and adds nothing.
     */
    private fun clearLegacyUnsentMessages(chatSessionEntityKey: ChatSessionEntityKey) {
        synchronized(lockUnsentObject) {
            try {
                val fos: FileOutputStream = mView.implementersContext!!.openFileOutput("unsentMessages." + chatSessionEntityKey.key, Context.MODE_PRIVATE)
                val os = ObjectOutputStream(fos)
                os.writeObject(null)
                os.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on whichever thread subscribes (io in initializeFromCache). A missing cache entry
     * becomes an empty list, so it always completes.
     */
    private fun loadFromCache(chatSessionEntityKey: ChatSessionEntityKey): CompletableSource = CompletableSource { observer ->
        val messageList: List<ChatMessageDTO> = ValtatixApplication.apiClient.cache.getChatMessages(chatSessionEntityKey, null) ?: mutableListOf()
        synchronized(lockObject) {
            sortedServerItemsMap.putAll(messageList.map { chatMessage ->
                when (chatMessage) {
                    is ChatPostDTO -> {
                        (chatMessage.key as ChatMessageEntityKey).id to PostItem(chatMessage)
                    }
                    else -> {
                        (chatMessage.key as ChatMessageEntityKey).id to ChatMessageItem(chatMessage, false)
                    }
                }
            })
        }
        observer.onComplete()
    }

    /**
     * Reads the old map-based format. Messages still marked WillSend become Failed, and every
     * entry is wrapped as a Failed item. Any exception fails the Completable and so the whole
     * startup merge.
     */
    private fun loadUnsentMessagesLegacy(chatSessionEntityKey: ChatSessionEntityKey): CompletableSource = CompletableSource {
        try {
            val target = mView.appContext.filesDir.toString() + "/" + "unsentMessages." + chatSessionEntityKey.key
            val file = File(target)

            if (file.exists()) {
                val items = FileInputStream(file).use { fis -> ObjectInputStream(fis).use { oInStr -> oInStr.readObject() as? SortedMap<Long, ChatSendMessage> } }
                if (items != null) {
                    synchronized(lockUnsentObject) {
                        for ((_, value) in items) {
                            if (value != null) {
                                if (value.sendingState == ChatSendMessage.SendingState.WillSend) {
                                    value.sendingState = ChatSendMessage.SendingState.Failed
                                }
                                localItems.add(ChatMessageItem(value, false, ChatMessageItem.MessageState.Failed))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            it.onError(e)
            return@CompletableSource
        }
        it.onComplete()
    }

    /**
     * Every restored item is set to Failed, since no send from an earlier run is still in
     * progress. Each call appends to localItems without removing duplicates.
     */
    private fun loadUnsentMessages(chatSessionEntityKey: ChatSessionEntityKey): CompletableSource = CompletableSource {
        try {
            val target = mView.appContext.filesDir.toString() + "/" + "unsentMessagesV2." + chatSessionEntityKey.key
            val file = File(target)

            if (file.exists()) {
                val items = FileInputStream(file).use { fis -> ObjectInputStream(fis).use { oInStr -> oInStr.readObject() as? MutableList<ChatMessageItem> } }
                if (items != null) {
                    synchronized(lockUnsentObject) {
                        for (item in items) {
                            item.messageState = ChatMessageItem.MessageState.Failed
                            localItems.add(item)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            it.onError(e)
            return@CompletableSource
        }
        it.onComplete()
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(this::class.java.simpleName)
        /**
         * Intent action for badge updates; CHAT_UPDATE_BADGE_FROM_API is the extra key that
         * carries the session key in setLastMessageRead.
         */
        val CHAT_UPDATE_BADGE_ACTION = "update-chat-badge"
        val CHAT_UPDATE_BADGE_FROM_API = "update-chat-badge-from-api"
        val CHAT_UPDATE_BADGE_FROM_CACHE = "update-chat-badge-from-cache"
    }
}
