/*
 * A relative layout that calls eventUpdateReceived on the main thread whenever the app event bus
 * emits the short-interval fetch string and listenerOn is true. It subscribes in each constructor
 * and again on any call to registerExtensionUpdateListener, which disposes the old subscription
 * first, so at most one stays live. Detaching from the window or removing any child disposes it.
 * After that, only a new registerExtensionUpdateListener call subscribes again.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.shared.utils.ValtatixEventBus

open class ValtatixUpdatingView : RelativeLayout {

    private var updateSubscription: Disposable? = null

    var listenerOn: Boolean = false

    constructor(context: Context) : super(context) {
        registerExtensionUpdateListener()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        registerExtensionUpdateListener()
    }

    open fun registerExtensionUpdateListener() {
        updateSubscription?.let {
            if (!it.isDisposed)
                it.dispose()
        }

        updateSubscription = ValtatixEventBus.publisher.filter { it is String }.map { it as String }
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    if (listenerOn && it == FETCHED_EVENT_INTERVAL_SHORT) {
                        eventUpdateReceived()
                    }
                }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        updateSubscription?.let {
            if (!it.isDisposed)
                it.dispose()
        }
    }

    /**
     * Removing any single child, not only this view itself, ends the subscription.
     */
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        updateSubscription?.let {
            if (!it.isDisposed)
                it.dispose()
        }
    }

    open fun eventUpdateReceived() {}

    companion object {

        const val CHAT_SESSION_BADGE_UPDATED = "CHAT_SESSION_BADGE_UPDATED"
        const val FETCHED_EVENT_INTERVAL_SHORT = "FETCHED_EVENT_INTERVAL_SHORT"
    }

}
