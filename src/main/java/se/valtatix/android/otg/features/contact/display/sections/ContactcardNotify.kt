/*
 * Shows a bell toggle on a contact card that registers the user for a notification when another
 * user's extension becomes available. setUp stores the extension, contact and card view and checks
 * whether the extension belongs to the current user. If it does not, setUp starts polling the
 * server for the current notify state, and display then decides visibility and wires the click. A
 * tap calls setNotifyMe, which flips notifyIsOn at once, sends the add or remove request, and
 * flips it back if the server answers false or fails. notifyIsOn and notifyIsClickable are shared
 * by the poll, the tap handler and the request callbacks, and the card view receives every
 * subscription through handleSubscription.
 */
package se.valtatix.android.otg.features.contact.display.sections

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ContactcardNotifyBinding
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.contact.ContactCardContract
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO

class ContactcardNotify(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
    SectionInterface {

    private var mExtensionDTO: ExtensionDTO? = null
    internal var mView: ContactCardContract.View? = null
    private var mContactDTO: ContactDTO? = null
    private var updateNotifySubscription: Disposable? = null
    /**
     * Local mirror of whether a presence notification is registered, set from each poll result and
     * set ahead of the server reply by setNotifyMe.
     */
    private var notifyIsOn = false
    /**
     * Computed only in setUp, so an update with a different extension keeps the earlier ownership
     * answer.
     */
    private var extensionIsMine = false
    /**
     * Cleared while a dialog or request is pending so a second tap cannot start an overlapping
     * toggle.
     */
    private var notifyIsClickable = true

    /**
     * Set by setUp; both update overloads do nothing until it is true.
     */
    var isInitiated: Boolean = false

    private val binding: ContactcardNotifyBinding

    init {
        View.inflate(context, R.layout.contactcard_notify, this)
        binding = ContactcardNotifyBinding.bind(this)
        // Hidden until setUp shows it for another user's extension: a plain contact's card never sets it up.
        visibility = GONE
    }

    /**
     * The presence poll starts only when an extension is given and is not the user's own; with a
     * null extension display keeps the section hidden.
     */
    fun setUp(extensionDTO: ExtensionDTO?, contactDTO: ContactDTO, view: ContactCardContract.View) {
        isInitiated = true
        mView = view
        mExtensionDTO = extensionDTO
        mContactDTO = contactDTO

        extensionDTO?.let {
            extensionIsMine = Utils.extensionIsMine(extensionDTO)
            if (!extensionIsMine) getHasPresenceNotify()
        }

        display()
    }

    /**
     * Reruns display so visibility follows the new state, for example an extension changing to
     * IN_CALL makes the section appear.
     */
    override fun update(item: ExtensionDTO?, caller: String) {
        if (isInitiated) {
            this.mExtensionDTO = item
            display()
        }
    }

    override fun update(item: ContactDTO) {
        if (isInitiated) {
            this.mContactDTO = item
        }
    }


    /**
     * True only for someone else's extension that is IN_CALL or UNAVAILABLE; with no extension it
     * returns false.
     */
    private fun visibleByState(): Boolean {
        return mExtensionDTO?.let {
            !extensionIsMine && (it.state == ExtensionDTO.ExtensionState.IN_CALL || it.state == ExtensionDTO.ExtensionState.UNAVAILABLE)
        } ?: false
    }

    /**
     * Turning on asks for confirmation and changes state only after OK; turning off acts at once.
     * Both paths set notifyIsOn and the icon before the request returns, then invert notifyIsOn
     * again if the server answers false or errors. Example: state off, tap, OK sets true, server
     * returns false, notifyIsOn goes back to false.
     */
    private fun setNotifyMe(notifyMe: Boolean) {

        // Taps stay blocked until a dialog button or a request callback sets this back to true.
        notifyIsClickable = false

        if (notifyMe) {
            mView?.implementersContext?.let { ctx ->
                val builder = MaterialAlertDialogBuilder(ctx, R.style.AlertDialogMaterialStyle)
                // The cached extension entity supplies the title shown in the dialog message.
                val extensionEntity =
                    ValtatixApplication.apiClient.cache.getExtension(mExtensionDTO?.key)
                builder.setMessage(
                    ctx.getString(
                        R.string.receive_push_when_available,
                        ContactHelper.getExtensionTitle(extensionEntity)
                    )
                )
                    .setTitle(R.string.notify_me_when_available)
                builder.setPositiveButton(
                    R.string.ok
                ) { dialog, _ ->
                    notifyIsOn = notifyMe
                    setNotifyIcon()

                    mView?.let { view ->
                        ValtatixApplication.apiClient
                            .makePresenceNotification(mExtensionDTO?.key)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .let { view.handleSubscription(it.subscribe({ b: Boolean ->
                                notifyIsClickable = true
                                // A false reply means the registration did not take, so the early
                                // flip is undone.
                                if (!b)
                                    notifyIsOn = !notifyIsOn
                                dialog.dismiss()
                                setNotifyIcon()
                            },
                                { e: Throwable ->
                                    SubscriberErrorHandler.handleThrowable(
                                        context,
                                        ChatMessagesFragment.LOG,
                                        e
                                    )
                                    notifyIsClickable = true
                                    notifyIsOn = !notifyIsOn
                                    dialog.dismiss()
                                    setNotifyIcon()
                                })
                            )
                        }
                    }
                }
                builder.setNegativeButton(
                    R.string.cancel
                ) { dialog, _ ->
                    dialog.dismiss()
                    notifyIsClickable = true
                }
                val dialog = builder.create()
                dialog.show()
            }
        } else if (mView != null) {
            notifyIsOn = notifyMe
            setNotifyIcon()
            mView?.let { view ->
                ValtatixApplication.apiClient
                    .removePresenceNotification(mExtensionDTO?.key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .let {
                        view.handleSubscription(it.subscribe({ b: Boolean ->
                            notifyIsClickable = true
                            if (!b)
                                notifyIsOn = !notifyIsOn
                            setNotifyIcon()
                        },
                            { e: Throwable ->
                                notifyIsClickable = true
                                notifyIsOn = !notifyIsOn
                                setNotifyIcon()
                                SubscriberErrorHandler.handleThrowable(context,
                                    log(),
                                    e)
                            })
                        )
                    }
            }
        }

    }

    /**
     * Picks the active or empty bell drawable from notifyIsOn and tints it with the app icon
     * colour; it runs after each change to notifyIsOn so the icon matches the state.
     */
    private fun setNotifyIcon() {

        val resourceId: Int = if(notifyIsOn)
            R.drawable.ic_baseline_notifications_active_24
        else
            R.drawable.ic_baseline_notifications_none_24

        ImageHelperUtils.setImageResourceWithColor(binding.iconNotify, resourceId, AppColors.appIcon.toArgb())
    }

    /**
     * Visible when the other party is busy or unavailable, or whenever a notification is already
     * on so it can be turned off. Own or missing extensions are hidden regardless. The click
     * listener is replaced on each call and reads notifyIsOn at tap time, so a tap always requests
     * the opposite of the current state.
     */
    private fun display() {
        visibility = if (visibleByState() || notifyIsOn) VISIBLE else GONE

        mExtensionDTO?.let {
            if(!extensionIsMine) {
                binding.notifySelection.setOnClickListener { if(notifyIsClickable) setNotifyMe(!notifyIsOn) }
            }
            else {
                visibility = GONE
            }
        } ?: run {
            visibility = GONE
        }
    }

    /**
     * Hands the previous poll back to the view through removeSubscription before subscribing
     * again. Each emission replaces notifyIsOn with the server value, including a value just set
     * by setNotifyMe, and then redraws. An error re-enables taps but leaves notifyIsOn unchanged.
     */
    private fun getHasPresenceNotify() {

        notifyIsClickable = false

        updateNotifySubscription?.let { mView?.removeSubscription(it) }

        // Keeps polling the notification state according to the repeat policy
        val disposable = ValtatixApplication.apiClient
            .getHasPresenseNotification(mExtensionDTO?.key)
            .subscribeOn(Schedulers.io())
            .repeatWhen { completed ->
                ObservableHelper.getRepeatWhenPolicy(completed, 10000, mView?.implementersContext)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ b: Boolean ->
                log().debug("***** notify check")
                notifyIsOn = b
                notifyIsClickable = true
                setNotifyIcon()
                // display reruns because a poll turning notifyIsOn true can make the section
                // visible even while the extension is available.
                display()
            }) { e: Throwable ->
                log().trace("Failed getting presence notification on contactcard", e)
                SubscriberErrorHandler.handleThrowable(context,
                    log(),
                    e)

                notifyIsClickable = true

            }
        updateNotifySubscription = disposable
        mView?.handleSubscription(disposable)

    }

}
