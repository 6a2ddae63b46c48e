package se.valtatix.android.otg.shared.utils

import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app-wide event bus: every posted event goes to the Rx subscribers of publisher and to the
 * collectors of events. Nothing is replayed to late subscribers.
 */
class ValtatixEventBus {
    companion object {
        val publisher: PublishSubject<Any> = PublishSubject.create()

        private val mutableEvents = MutableSharedFlow<Any>(extraBufferCapacity = 64)
        val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

        fun post(event: Any) {
            publisher.onNext(event)
            mutableEvents.tryEmit(event)
        }
    }
}
