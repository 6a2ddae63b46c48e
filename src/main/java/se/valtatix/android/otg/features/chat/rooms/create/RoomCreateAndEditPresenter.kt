/*
 * Sends room create and edit requests to the API client and reports the results to the view.
 * Creation uploads the image only after the session exists, because the upload needs the new key.
 * Editing sends an image change only after the name and description have succeeded. Every request
 * goes through handle, which runs it on the IO scheduler, delivers on the main thread and
 * registers the subscription with the view.
 */
package se.valtatix.android.otg.features.chat.rooms.create

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ChatSessionDTO

class RoomCreateAndEditPresenter(private val mView: RoomCreateAndEditContract.View) : RoomCreateAndEditContract.Presenter {
    private val apiClient get() = ValtatixApplication.apiClient

    /** Creates the chat, then puts its image up when one was picked. */
    override fun createChat(chatSession: ChatSessionDTO, imageData: ByteArray?) {
        // With no image the created session passes straight through; otherwise chatCreated gets
        // what the image upload returns.
        handle(apiClient.newChatSession(chatSession).flatMap { created ->
            if (imageData == null) Observable.just(created) else apiClient.updateRoomImage(created.key, imageData)
        }) { mView.chatCreated(it) }
    }

    /** Name and description first; a changed image is then put up, or removed when none is left. */
    override fun updateChatRoom(
        chatSession: ChatSessionDTO,
        name: String,
        description: String?,
        imageData: ByteArray?,
        imageIsChanged: Boolean,
    ) {
        handle(apiClient.updateChatRoomNameAndDescription(chatSession.key, name, description)) { updated ->
            mView.chatRoomUpdated(updated)
            when {
                !imageIsChanged -> {}
                imageData == null -> handle(apiClient.deleteRoomImage(chatSession.key)) { mView.roomImageDeleted(it) }
                else -> handle(apiClient.updateRoomImage(chatSession.key, imageData)) { mView.roomImageUpdated(it) }
            }
        }
    }

    private fun <T : Any> handle(request: Observable<T>, onSuccess: (T) -> Unit) {
        mView.handleSubscription(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccess(it)
                    SubscriberErrorHandler.okRequest(mView.implementersContext)
                }, {
                    // Any failure, including a failed image step after a successful rename, shows
                    // the general error; the message is empty when the view has no context.
                    mView.requestFailed(mView.implementersContext?.getString(R.string.error_general) ?: "")
                    SubscriberErrorHandler.handleThrowable(mView.implementersContext, log(this), it)
                })
        )
    }
}
