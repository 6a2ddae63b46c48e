/*
 * Mutes and unmutes a chat session on behalf of a view that implements MuteInterface.View. A
 * toggle call checks the session's current state: if it is muted, an unmute request is sent at
 * once; if not, a bottom sheet of mute durations is shown, and a tap on one builds a ChatMutedDTO
 * and passes it to muteChat. Both requests run on the io scheduler and deliver results on the main
 * thread. They report back through chatMuted, chatUnmuted or errorMuting, and each hands its
 * Disposable to the view through handleSubscription. The position is passed along unchanged so the
 * view can update a single list row, and -1 is sent when there is no row.
 */
package se.valtatix.android.otg.features.chat.mute

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.DialogOptionsBinding
import se.valtatix.android.otg.module.bottomsheet.BottomSheetWithStandardOptions
import se.valtatix.android.otg.module.bottomsheet.OptionData
import se.valtatix.android.otg.module.bottomsheet.ViewType
import se.valtatix.android.otg.module.share.ChatSessionItem
import se.valtatix.android.otg.shared.ktextensions.getLocalizedNumber
import se.valtatix.android.otg.features.chat.sessions.model.isMuted
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.CalendarUtils
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.ChatMutedDTO
import se.valtatix.api.internal.dto.ChatSessionDTO

/**
 * cancelable decides whether the mute sheet can be dismissed without choosing an option. It
 * defaults to true.
 */
class MutePresenter (private val mView: MuteInterface.View, private val cancelable: Boolean = true) : MuteInterface.Presenter {

    /**
     * On success the view gets back the same DTO and position it passed in. Snackbars appear only
     * when viewActivity is non-null. On failure errorMuting is called, so the view can undo any
     * optimistic change.
     */
    override fun muteChat(chatMutedDTO: ChatMutedDTO, chatSessionDTO: ChatSessionDTO, position: Int) {
        val disposable = ValtatixApplication
            .apiClient
            .updateMuteChat(chatSessionDTO.key, chatMutedDTO)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.chatMuted(chatMutedDTO, position)

                mView.viewActivity?.showSnackBar(R.string.mute_chat)

                SubscriberErrorHandler.okRequest(mView.implementersContext)
            },  {
                mView.errorMuting()

                mView.viewActivity?.showSnackBar(R.string.error_general)

                SubscriberErrorHandler.handleThrowable(mView.implementersContext, log(), it)
            })
        mView.handleSubscription(disposable)
    }

    override fun toggleMuteChat(chatSessionDTO: ChatSessionDTO) {
        // This overload has no list position, so it sends -1 and reads the muted state from the
        // DTO through ChatSessionUtils.
        if (ChatSessionUtils.isChatMuted(chatSessionDTO)) {
            requestUnmuteChat(chatSessionDTO, -1)
        }
        else {
            openMuteDialog(chatSessionDTO, -1)
        }
    }

    override fun toggleMuteChat(chatSessionItem: ChatSessionItem, position: Int) {
        // This overload reads the state from the list item and keeps the caller's row position.
        if (chatSessionItem.isMuted()) {
            requestUnmuteChat(chatSessionItem.chatSession, position)
        }
        else {
            openMuteDialog(chatSessionItem.chatSession, position)
        }
    }

    override fun openMuteDialog(chatSessionDTO: ChatSessionDTO, position: Int) {

        // The sheet is declared empty first because the option actions below must dismiss it, and
        // it can only be built once the option list exists. It is assigned before show(), so it is
        // set by the time any option is tapped.
        var bottomDialog: BottomSheetWithStandardOptions<DialogOptionsBinding>? = null

        val list = ArrayList<OptionData>()

        // The view must have a context while the sheet is built, because the !! throws when it is
        // null.
        val oneHourText = getLocalizedNumber(1) + " " + mView.implementersContext!!.getString(R.string.hour)

        // Each fixed option sets mutedUntil to the time of the tap plus its hours. For example, a
        // tap at 14:00 on the one-hour option mutes the chat until 15:00.
        list.add(OptionData(oneHourText, type = ViewType.SINGLELINE_THEME1_ALIGN_CENTER, action = {
            val chatMutedDTO = ChatMutedDTO()
            chatMutedDTO.mutedUntil = CalendarUtils.addHours(Date(), 1)
            muteChat(chatMutedDTO, chatSessionDTO, position)

            bottomDialog?.dismiss()
        }))

        val eightHoursText = getLocalizedNumber(8) + " " + mView.implementersContext!!.getString(R.string.hours)
        list.add(OptionData(eightHoursText, type = ViewType.SINGLELINE_THEME1_ALIGN_CENTER, action = {
            val chatMutedDTO = ChatMutedDTO()
            chatMutedDTO.mutedUntil = CalendarUtils.addHours(Date(), 8)
            muteChat(chatMutedDTO, chatSessionDTO, position)

            bottomDialog?.dismiss()
        }))

        val twentyFourHoursText = getLocalizedNumber(24) + " " + mView.implementersContext!!.getString(R.string.hours)
        list.add(OptionData(twentyFourHoursText, type = ViewType.SINGLELINE_THEME1_ALIGN_CENTER, action = {
            val chatMutedDTO = ChatMutedDTO()
            chatMutedDTO.mutedUntil = CalendarUtils.addHours(Date(), 24)
            muteChat(chatMutedDTO, chatSessionDTO, position)

            bottomDialog?.dismiss()
        }))


        // A logged-in extension must exist here. The profile option is added only when its active
        // profile has an end time.
        val extension = ValtatixApplication.loggedInExtension!!
        val activeProfile = extension.activeProfile

        if (activeProfile != null && activeProfile.activeUntil != null) {

            val desc = String.format(mView.implementersContext!!.getString(R.string.chat_mute_untilprofile), activeProfile.description)
            val activeUntil = activeProfile.activeUntil!!
            val dateFormatted = DateFormatHelper.formatBrief(mView.implementersContext!!, activeUntil, false)
            // The action reads activeUntil from the profile again at tap time. It does not reuse
            // the value that was formatted for the label.
            list.add(OptionData(desc, dateFormatted, type = ViewType.DOUBLELINE_THEME1_ALIGN_CENTER, action = {
                val chatMutedDTO = ChatMutedDTO()
                chatMutedDTO.mutedUntil = activeProfile.activeUntil
                muteChat(chatMutedDTO, chatSessionDTO, position)

                bottomDialog?.dismiss()
            }))
        }

        val foreverText = mView.implementersContext!!.getString(R.string.chat_mute_untilforever)
        // This option sends mutedUntil as null, which is how the sheet expresses a mute with no
        // end time.
        list.add(OptionData(foreverText, type = ViewType.SINGLELINE_THEME1_ALIGN_CENTER, action = {
            val chatMutedDTO = ChatMutedDTO()
            chatMutedDTO.mutedUntil = null
            muteChat(chatMutedDTO, chatSessionDTO, position)

            bottomDialog?.dismiss()
        }))

        // The options appear in the order they were added: 1, 8 and 24 hours, then the optional
        // profile entry, then the open-ended mute.
        bottomDialog = BottomSheetWithStandardOptions(mView.viewActivity!!, list)

        bottomDialog?.setCancelable(cancelable)

        // Cancelling the dialog leaves the chat unmuted, so the view is reset to that state
        bottomDialog?.setOnCancelListener {
            mView.chatUnmuted(position)
            bottomDialog?.dismiss()
        }

        bottomDialog?.show()
    }

    /**
     * Unlike muteChat, a successful unmute shows no snackbar. A failure takes the same error path
     * as a failed mute.
     */
    private fun requestUnmuteChat(chatSessionDTO: ChatSessionDTO, position: Int) {
        val disposable = ValtatixApplication
            .apiClient
            .updateUnmuteChat(chatSessionDTO.key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.chatUnmuted(position)

                SubscriberErrorHandler.okRequest(mView.implementersContext)
            },  {
                mView.errorMuting()

                mView.viewActivity?.showSnackBar(R.string.error_general)

                SubscriberErrorHandler.handleThrowable(mView.implementersContext, log(), it)
            })
        mView.handleSubscription(disposable)
    }

}
