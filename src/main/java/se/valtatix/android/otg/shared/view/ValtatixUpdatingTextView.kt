/*
 * A text view that runs eventUpdateReceived on the main thread each time the app event bus emits
 * the short-interval fetch string while listenerOn is true. Non-string events are filtered out.
 * Each constructor subscribes at once, registering again drops the previous subscription first,
 * and detaching from the window disposes it.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.shared.utils.ValtatixEventBus

open class ValtatixUpdatingTextView : ValtatixTextView {

    private var updateSubscription: Disposable? = null

    /**
     * Starts false, so no update fires until a caller sets it.
     */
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
                    if (listenerOn && it == ValtatixUpdatingView.FETCHED_EVENT_INTERVAL_SHORT) {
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
     * Does nothing here; subclasses override it to react to the event.
     */
    open fun eventUpdateReceived() {}
}
