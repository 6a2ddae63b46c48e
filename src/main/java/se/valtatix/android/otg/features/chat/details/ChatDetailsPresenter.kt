/*
 * Backs the chat details screen with RxJava requests to the API client. Each action first hands
 * the action's previous Disposable to removeSubscription, then subscribes a new request on the io
 * scheduler. It stores the new Disposable in that action's own field and hands it to
 * handleSubscription. Results mostly come back on the main thread as View callbacks. Changing the
 * room type is the exception: it calls no View method, and its callbacks stay off the main thread.
 * Details are shown from the cache at once and then replaced by the server's answer.
 */
package se.valtatix.android.otg.features.chat.details

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.RoomType
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ChatUserEntityKey

/**
 * The View is held for the presenter's whole life and receives both results and the subscriptions
 * to manage.
 */
class ChatDetailsPresenter(private val mView: ChatDetailsContract.View) : ChatDetailsContract.Presenter {

    private val mApiClient: APIClient = ValtatixApplication.apiClient
    /**
     * Needs the application context set before construction; `!!` throws if it is still null.
     */
    private val context: Context = ValtatixApplication.appContext!!

    /**
     * One field per action, so repeating an action hands its own earlier request to
     * removeSubscription without touching the other actions' requests.
     */
    private var chatDetailsSubscription: Disposable? = null
    private var leaveRoomSubscription: Disposable? = null
    private var changeRoomTypeSubscription: Disposable? = null
    private var archiveSubscription: Disposable? = null
    private var unarchiveSubscription: Disposable? = null

    override fun getChatDetails(key: ChatSessionEntityKey) {

        // The cached details are shown first, possibly as null, so the screen has content before
        // the network answers.
        val detailsCache = mApiClient.cache.getChatDetails(key)
        mView.detailsUpdated(detailsCache)

        // Hands any earlier details request to removeSubscription before replacing it.
        mView.removeSubscription(chatDetailsSubscription)
        chatDetailsSubscription = mApiClient.getChatSessionDetails(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            mView.detailsUpdated(result)
                            // okRequest is called only after the View has the new details; on
                            // error the View keeps the cached value it got above.
                            SubscriberErrorHandler.okRequest(context)
                        },
                        { throwable -> SubscriberErrorHandler.handleThrowable(context, LOG, throwable) }
                )

        mView.handleSubscription(chatDetailsSubscription)
    }

    override fun getCachedChatSession(key: ChatSessionEntityKey): ChatSessionDTO? {
        return mApiClient.cache.getChatSession(key)
    }

    override fun getDetailsContent(key: ChatSessionEntityKey) {
    }

    override fun leaveChatRoom(sessionEntityKey: ChatSessionEntityKey, userEntityKey: ChatUserEntityKey) {
        mView.removeSubscription(leaveRoomSubscription)
        leaveRoomSubscription = mApiClient.updateChatUninvite(sessionEntityKey, userEntityKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { leftRoom ->
                            if (leftRoom) {
                                mView.chatRoomLeft()
                            } else {
                                mView.requestFailed(context.getString(R.string.chat_leave_error))
                            }
                        },
                        { throwable ->
                            mView.requestFailed(context.getString(R.string.chat_leave_error))
                            SubscriberErrorHandler.handleThrowable(context, LOG, throwable)
                        }
                )
        mView.handleSubscription(leaveRoomSubscription)
    }

    override fun changeRoomType(oldChatSessionEntityKey: ChatSessionEntityKey, isPublic: Boolean) {
        mView.removeSubscription(changeRoomTypeSubscription)
        // A public flag maps to RoomType.PUBLIC; anything else becomes RoomType.ROOM.
        val roomType = if (isPublic) RoomType.PUBLIC else RoomType.ROOM
        // The update object carries only the key and the new room type.
        val updatedRoom = ChatSessionDTO().also {
            it.key = oldChatSessionEntityKey
            it.roomType = roomType
        }
        // Safe calls are used, so if updateChatRoomType returns null, the subscription field
        // becomes null. That null is then handed to handleSubscription. With no observeOn, both
        // callbacks run on the io scheduler.
        changeRoomTypeSubscription = mApiClient.updateChatRoomType(updatedRoom)
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(
                        { result ->
                            SubscriberErrorHandler.okRequest(context)
                        },
                        { throwable: Throwable ->
                            SubscriberErrorHandler.handleThrowable(context, LOG, throwable)
                        }
                )
        mView.handleSubscription(changeRoomTypeSubscription)
    }

    override fun archiveChat(chatSessionEntityKey: ChatSessionEntityKey) {
        mView.removeSubscription(archiveSubscription)
        // Archive and unarchive differ only in the API call; both send the returned session to
        // chatUpdated.
        archiveSubscription = ValtatixApplication
                .apiClient
                .updateArchiveChat(chatSessionEntityKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { updateResult ->
                            mView.chatUpdated(updateResult)
                            SubscriberErrorHandler.okRequest(context)
                        },
                        { throwable ->
                            SubscriberErrorHandler.handleThrowable(context, LOG, throwable)
                        }
                )
        mView.handleSubscription(archiveSubscription)
    }

    override fun unarchiveChat(chatSessionEntityKey: ChatSessionEntityKey) {
        mView.removeSubscription(unarchiveSubscription)
        unarchiveSubscription = ValtatixApplication
                .apiClient
                .deleteArchiveChat(chatSessionEntityKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { updateResult ->
                            mView.chatUpdated(updateResult)
                            SubscriberErrorHandler.okRequest(context)
                        },
                        { throwable ->
                            SubscriberErrorHandler.handleThrowable(context, LOG, throwable)
                        }
                )
        mView.handleSubscription(unarchiveSubscription)
    }

    companion object {
        /**
         * Shared by all instances and named after the companion class's simple name.
         */
        private val LOG = LoggerFactory.getLogger(javaClass.simpleName)
    }
}
